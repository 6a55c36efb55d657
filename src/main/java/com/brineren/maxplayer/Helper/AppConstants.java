/*
 * Declares an empty public class in the Helper package that holds no members.
 */
package com.brineren.maxplayer.Helper;

public class AppConstants {
}
