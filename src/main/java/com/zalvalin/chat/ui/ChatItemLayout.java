/*
 * Adapter delegate whose items inflate the view_message_item layout resource.
 */
package com.zalvalin.chat.ui;

import com.zalvalin.chat.R;
import adapter.AdapterDelegate;

public class ChatItemLayout extends AdapterDelegate
{

    @Override
    public int getLayoutId()
    {
        return R.layout.view_message_item;
    }
}
