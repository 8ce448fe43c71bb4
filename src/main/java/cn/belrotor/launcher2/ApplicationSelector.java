/*
 * Screen for choosing which installed apps are locked. onCreate marks each launchable app, except
 * this one, as checked if its package is stored in AppLockTable. onStop rewrites the table from
 * the check states. A result for request 81 turns locking on and enables the list.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import cn.belrotor.launcher2.util.AppLockUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.espier.launcherbeta.R;

public class ApplicationSelector extends Activity{
    private ContentResolver resolver;
    /**
     * One HashMap per listed app, holding its ResolveInfo under the key "ResolveInfo".
     */
    private ArrayList appInfos;
    /**
     * Booleans kept in step with appInfos by index; both lists are filled in the same loop and
     * read together in onStop.
     */
    ArrayList checkStates;
    ListView appListView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        final SharedPreferences prefs = getSharedPreferences("home_settings",
                Context.MODE_PRIVATE);
        
        AppLockToggle switchButton = (AppLockToggle) findViewById(R.id.applock_switch);
        
        // Only a RESULT_OK for request code 81 turns locking on. Any other result reaching here, a
        // cancel included, stores false and unchecks the switch.
        if (81 == requestCode && RESULT_OK == resultCode) {
            // update locking status
            appListView.setEnabled(true);
            // ListView.getChildCount counts only the row views that currently exist, so only those
            // checkboxes are enabled here.
            int count = appListView.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup layout = (ViewGroup) appListView.getChildAt(i);
                CheckBox checkBox = (CheckBox) layout.findViewById(R.id.app_checkbox);
                if (null != checkBox) {
                    checkBox.setEnabled(true);
                }
            }
            
            prefs.edit().putBoolean("applock_switch", true).commit();
            switchButton.setChecked(true);
            
        } else {
            prefs.edit().putBoolean("applock_switch", false).commit();
            switchButton.setChecked(false);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_selector);
		
		resolver = this.getContentResolver();
        appListView = (ListView)findViewById(R.id.appListView);
        Intent intent = getIntent();
        // The "Enabled" extra decides whether the list starts usable; it defaults to false.
        if (intent.getBooleanExtra("Enabled", false)) {
            appListView.setEnabled(true);
        } else {
            appListView.setEnabled(false);
        }
        
        checkStates = new ArrayList();
        appInfos = new ArrayList();
        //当前数据库中的信息
        Cursor cursor = resolver.query(AppLockTable.CONTENT_URI,  null, null, null, null);
        
        ArrayList list = new ArrayList();
        if (cursor != null){
            // Collects every locked package name so that each app below can be checked against it.
            int pksIndex = cursor.getColumnIndex("pkgName");
            while(cursor.moveToNext()){
                list.add(cursor.getString(pksIndex));
            }
            cursor.close();
        }
        //所有的应用程序
        List appList = AppListLoader.queryApps(this);     
        Map map;
        String currentPackageName = this.getPackageName();
        for(int i = 0; i < appList.size(); i++){
        	ResolveInfo res = (ResolveInfo)appList.get(i);
        	    // do not includes ourself
	        if (!currentPackageName.equals(res.activityInfo.packageName)) {
	            map = new HashMap();
	            map.put("ResolveInfo", res);
	            appInfos.add(map);
	            // The match is by package only, so every activity of a locked package starts out
	            // checked.
	            if (list.contains(res.activityInfo.packageName)){
	                checkStates.add(true);
	            } else {
	                checkStates.add(false);
	            }
	        }
        }
        
        AppListAdapter adapter = new AppListAdapter(this, appInfos, checkStates);
        appListView.setAdapter(adapter);
        //app item click handler
        appListView.setOnItemClickListener(new AppItemClickListener(this));
        
        
        final SharedPreferences prefs = getSharedPreferences("home_settings",
                Context.MODE_PRIVATE);

    	
        AppLockToggle switchButton = (AppLockToggle) findViewById(R.id.applock_switch);
        // The switch starts in the same state as the list, which came from the "Enabled" extra.
        switchButton.setChecked(appListView.isEnabled());
        switchButton.setEnabled(AppLockUtils.isAvailable());
        switchButton.setOnClickListener(new AppLockSwitchListener(this, switchButton, prefs));
    	
    }
   
    @Override
    public void onStop(){
        super.onStop();
        ContentValues contentValues = new ContentValues();
        try{
            // Deletes every row first, then inserts only the checked apps. If an insert throws
            // partway through, the table keeps only the rows written before the failure, and a
            // toast is shown.
            resolver.delete(AppLockTable.CONTENT_URI, null, null);
            Map map = null;
            ResolveInfo res = null;
            for(int i = 0; i < appInfos.size(); i++){  
                // Index i points to the same app in both checkStates and appInfos.
                if((Boolean)checkStates.get(i)){
                	map = (Map)appInfos.get(i);
                	
                	res = (ResolveInfo)map.get("ResolveInfo");
                    
                	contentValues.clear();
                    contentValues.put("pkgName", res.activityInfo.packageName);
                    contentValues.put("className", res.activityInfo.name);
                    resolver.insert(AppLockTable.CONTENT_URI, contentValues);
                }
            }
        }catch(Exception e){
            Toast.makeText(this,R.string.database_access_failed,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
