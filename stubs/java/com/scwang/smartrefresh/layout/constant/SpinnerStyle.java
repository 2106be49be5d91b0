// Stand-in for SmartRefreshLayout 1.1.0-alpha's SpinnerStyle (not served at that version): how a
// header or footer moves while pulled. The stand-in layout moves it together with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
