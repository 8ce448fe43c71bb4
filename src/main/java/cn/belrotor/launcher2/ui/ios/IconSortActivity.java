/*
 * Shows two lists of icon-layout actions: sorting or restoring the sort order, and backing up or
 * restoring icons. Each tap puts a Message with an ADOrderHandler code on the application-wide
 * handler and then starts the Launcher activity. The first choice is blocked with a toast when
 * both store checks in AddApp fail. Row descriptions come from one string array: the first list
 * uses its leading entries, and the backup list uses its last two.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingsItemFactory;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.launcher2.LauncherApplication;

import java.util.List;

import mobi.espier.launcherbeta.R;

public class IconSortActivity extends AbsSettingsActivity {
/**
 * Shared by both click listeners; each tap obtains a fresh Message before assigning it here.
 */
Message message = null;
Handler handler;
    
    @Override
    protected void initContent() {
    	setTitle(R.string.icon_sort_title);
    	// Must run before any click, since every action sends through this handler.
    	initHandler();
    	SettingsItemFactory factory = SettingsItemFactory.create(this, R.array.settings_begin, R.array.settings_end);
		IosLikeListContainer iosLikeListContainer = new IosLikeListContainer(this);
		List items = factory.createItems(R.array.icon_sort);
		String [] itemDescs = getResources().getStringArray(R.array.settings_layout_item);
		// The description array needs at least as many entries as the list has items, and every
		// item must be a CommonSettingInfo, or this loop throws.
		for(int i = 0; i < items.size();i ++){
			((CommonSettingInfo)items.get(i)).setDescription(itemDescs[i]);
		}
		iosLikeListContainer.setItems(items);
		iosLikeListContainer.getListView().setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView av, View v, int pos, long row) {
				Log.e("IconSortActivity","onItemClick:"+pos);
				// The position is shifted by one, so case 1 is the first row.
				switch(pos+1){
					case 1:
						// The toast is shown only when neither check passes; it then breaks
						// without sending a message or starting the launcher.
						if(!AddApp.appStoreInstalled(IconSortActivity.this)){
							if(!AddApp.appMarketInstalled(IconSortActivity.this)){
								showToast(R.string.app_store_install_tip);
								break;
							}
						}
						// The message is queued before the Launcher activity starts.
						message = Message.obtain();
						message.what=ADOrderHandler.INITIAL_ICON_SORT;
						handler.sendMessage(message);
						
						Intent iconSort = new Intent(IconSortActivity.this, Launcher.class);
						startActivity(iconSort);
						break;
					case 2:
						message = Message.obtain();
						message.what=ADOrderHandler.RESTORE_ICON_SORT;
						sendAndLaunch(message);
						break;
				}
				
			}

		});
		addView(iosLikeListContainer);
		
		//second view with two button
		IosLikeListContainer backupContainer = new IosLikeListContainer(this);
		List backupItems = factory.createItems(R.array.icon_backup);
		// Takes the last two entries of the same array used above, so the backup list needs at
		// least two items.
		String[] desc = getResources().getStringArray(R.array.settings_layout_item);
		((CommonSettingInfo)backupItems.get(0)).setDescription(desc[desc.length - 2]);
		((CommonSettingInfo)backupItems.get(1)).setDescription(desc[desc.length - 1]);
		backupContainer.setItems(backupItems);
		backupContainer.getListView().setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView av, View v, int pos, long row) {
				Log.e("IconSortActivity","onItemClick:"+pos);
				switch(pos+1){
					case 1:
						message = Message.obtain();
						message.what=ADOrderHandler.BACKUP_ICONS;
						sendAndLaunch(message);
						break;
					case 2:
						message = Message.obtain();
						message.what=ADOrderHandler.RESTORE_ICONS;
						sendAndLaunch(message);
						break;
				}
				
			}

		});
		addView(backupContainer);
    }
    
    private void sendAndLaunch(Message message){
    	// The message is sent first, then the Launcher activity is started.
    	handler.sendMessage(message);
		Intent intent = new Intent(IconSortActivity.this, Launcher.class);
		startActivity(intent);
    }
    
    private void initHandler(){
		handler = ((LauncherApplication)getApplication()).getHandlerProvider().getHandler();
    }
    
    protected void showToast(int resId){
    	// Uses the application context, a long duration and centered gravity.
    	Toast toast = Toast.makeText(getApplicationContext(), resId,Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    }
}
