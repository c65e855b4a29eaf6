/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

class UnusedPlaceholder {
}
