/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.orhanobut.logger;

class a_2 {

}
