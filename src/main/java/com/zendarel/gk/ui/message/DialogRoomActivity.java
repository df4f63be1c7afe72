/*
 * Chat screen with one account. initPageView reads the "id" extra, takes the title from the local
 * ChatMSG table and sets up a plain string list. process then fills that list from the stored
 * conversation through EMChatManager. Send builds a text message to the same account, and on
 * success clears the input and reloads the whole list.
 */
package com.zendarel.gk.ui.message;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zendarel.gk.R;
import com.zendarel.gk.chat.utils.ContactInfoDBHelper;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：与 "id"（环信账号，如 gkuser_5）的单聊。"type"：1 聊天室聊天，0 单聊。
 */
public class DialogRoomActivity extends BaseActivity {

	private String chatId;
	private ListView messageList;
	private EditText contentEt;
	private ArrayAdapter<String> adapter;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dialog_room;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		chatId = getIntent().getStringExtra("id");
		// AgentDetailActivity 把对方的昵称存在 ChatMSG 表里，以环信账号为键
		ContactInfoDBHelper contacts = new ContactInfoDBHelper(this, "HuanXinDataBase", null, 1);
		// The account id is passed as a query argument. When no row matches, the title shows the
		// id itself.
		Cursor contact = contacts.query("select _nickname from ChatMSG where _loginid=?", new String[] { chatId });
		((TextView) findViewById(R.id.tvTitle)).setText(contact.moveToFirst() ? contact.getString(0) : chatId);
		contact.close();
		contacts.close();
		messageList = (ListView) findViewById(R.id.lvMessages);
		contentEt = (EditText) findViewById(R.id.etContent);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		messageList.setAdapter(adapter);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showMessages();
	}

	/**
	 * The list is rebuilt from scratch on each call, one row per message holding its getText().
	 */
	private void showMessages() {
		List<EMMessage> messages = EMChatManager.getInstance().getConversation(chatId).getAllMessages();
		adapter.clear();
		for (EMMessage message : messages) {
			adapter.add(message.getText());
		}
		// This scrolls to the last row, which is the newest message.
		messageList.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.btnSend:
				String content = contentEt.getText().toString();
				// The text is rejected when the result of isSpaceString has length zero.
				if (Utils.isSpaceString(content).length() == 0) {
					showShortToast("请输入内容");
					return;
				}
				EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, chatId), new EMCallBack() {
					@Override
					public void onSuccess() {
						// The views are changed through runOnUiThread, so this works whichever
						// thread the callback arrives on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								contentEt.setText(null);
								showMessages();
							}
						});
					}

					@Override
					public void onError(int code, String message) {
						showShortToast(message);
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
				break;
			default:
				break;
		}
	}
}
