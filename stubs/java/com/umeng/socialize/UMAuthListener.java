// Stand-in for Umeng U-Share (com.umeng.socialize): listener of a platform sign-in. Sign-in is not available
// here and nothing in the app calls a member on it; it is only passed along.
package com.umeng.socialize;

public interface UMAuthListener {
}
