/* Stand-in for XPopup (not served by Maven Central): the popup animations the app names. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromRight
}
