/*
 * An empty package-private class with no members or behavior.
 */
package com.ali.ha.fulltrace;

class FulltraceStub {

}
