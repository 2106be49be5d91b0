/*
 * An empty package-private class with no members or behavior.
 */
package com.ali.telescope.internal.log;

class PlaceholderStub {

}
