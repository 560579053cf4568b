// Stand-in for the Weibo 4.x SDK (not served by a registry): the share handler the app keeps a
// reference to; nothing shares through it here.
package com.sina.weibo.sdk.share;

public class WbShareHandler {
}
