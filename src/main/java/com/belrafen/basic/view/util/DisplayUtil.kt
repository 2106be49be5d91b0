/*
 * Declares an empty class with no members, state or behavior.
 */
package com.belrafen.basic.view.util

class DisplayUtil
