/*
 * Opens a QQ chat with the given number through QQ's mqqwpa URL scheme.
 */
package com.jalnoren.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens QQ, the app that holds the chats.
 */
public class QQUtils {

    public static void openChat(Context context, String qq) {
        // Throws ActivityNotFoundException when no installed app handles this scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }
}
