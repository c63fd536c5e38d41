/*
 * Lists audio files from the external MediaStore whose path lies in one of two folders, chosen by
 * an intent extra, newest first, and offers per-row actions: play, delete, share, rename, set as
 * default ringtone and assign to a contact. onCreate asks for system-settings write access and
 * loads a banner ad. It then builds the cursor-backed list straight away if every runtime
 * permission is granted; otherwise it requests them and builds the same list in
 * onRequestPermissionsResult. Each row's options button opens a dialog whose actions fetch the
 * row's cursor by position and hand it to a handler that reads the path, title or id columns. The
 * fields cursor and mAdapter are set only once the list is built, and every action relies on that.
 */
package com.draravik.mynameringtone.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravik.mynameringtone.MySplash;
import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.main.AsyncFol.MyUtils;
import com.draravik.mynameringtone.main.Utils.ContentUtill;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Method;

public class MyRingtoneList extends Activity {
	/**
	 * These ids become the item ids of the long-press context menu; onContextItemSelected matches
	 * only CMD_EDIT.
	 */
	private static final int CMD_DELETE = 5;
	private static final int CMD_EDIT = 4;
	private static final int CMD_RENAME = 9;
	private static final int CMD_SET_AS_CONTACT = 7;
	private static final int CMD_SET_AS_DEFAULT = 6;
	private static final int CMD_SHARE = 8;
	
	/**
	 * Requested together under request code 1; hasPermissions fails on the first one not granted,
	 * so the list is built only when all five are held.
	 */
	String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.RECORD_AUDIO
	};
	
	/**
	 * Both stay null until the list is built; cursor is the same object the adapter reads from,
	 * which is why onDelete can refresh the list by requerying it.
	 */
	SimpleCursorAdapter mAdapter;
	Cursor cursor;
	/**
	 * Written by ThumbAudio and read by confirmShare right after; when ThumbAudio finds no
	 * matching row it keeps whatever value it already had.
	 */
	Uri shareuri;
	AdView adView;
	private SharedPreferences sharedPreferences;
	ImageButton btn_back;
	ListView listview;
	private FrameLayout adContainerView;


	@Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    public void onBackPressed() {
    	// Resets the shared MyUtils.isFromScreen flag before leaving; onRequestPermissionsResult
    	// also comes through here when a permission is denied.
    	MyUtils.isFromScreen = 0;
    	super.onBackPressed();
    	finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_ringtonelist);

		boolean permission = false;
		// On API 23 and up, a missing write-settings grant opens the system screen for this
		// package; onCreate does not wait for the result and carries on building the screen.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permission = Settings.System.canWrite(this);
		}
		if (!permission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + this.getPackageName()));
				startActivity(intent);
		}
		
		sharedPreferences = getSharedPreferences("bdcPref",Context.MODE_PRIVATE);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Stores the full screen size in Help1's static fields before the Help1.setSize calls
		// below and in openMenu.
		Help1.width = metrics.widthPixels;
		Help1.height = metrics.heightPixels;
		// The completion listener is empty and loadBanner runs immediately after, without waiting
		// for initialization to finish.
		MobileAds.initialize(MyRingtoneList.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		loadBanner();
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		listview = (ListView) findViewById(R.id.listview);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        Help1.setSize(btn_back, 80, 80, false);
		
		// With a permission missing, the list is built later in onRequestPermissionsResult (code
		// 1) instead of here; both paths build identical adapters and listeners.
		if(!hasPermissions(this,permissions)){
	    	ActivityCompat.requestPermissions(this, permissions, 1);
		} else {
			// startManagingCursor ties the cursor to the activity lifecycle, so the activity
			// deactivates, requeries and finally closes it.
			startManagingCursor(cursor = getMyMP3List());

			// Columns and views pair by index. ARTIST, ALBUM and TITLE all bind to row_title in
			// that order, so the text is set three times and the title, bound last, is what shows.
			// The two _ID entries are handled by the view binder below.
			mAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.row_select_audio,
					cursor,
					new String[] { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
							MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
							MediaStore.Audio.Media._ID },
					new int[] { R.id.row_title,R.id.row_title, R.id.row_title, R.id.row_icon, R.id.row_options_button }) {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					// The listener is set after super.getView, so it replaces the empty one the
					// view binder installs during binding. Setting it on every call keeps a
					// recycled row view from opening the menu for the position it showed before.
					View view = super.getView(position, convertView, parent);
					ImageView optionButton = (ImageView) view.findViewById(R.id.row_options_button);
					optionButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									openMenu(position);
								}
							});
					return view;
				}
			};

			listview.setDivider( null );
			listview.setAdapter(mAdapter);
			// Lets focusable children such as the options button take input while row taps still
			// reach the item listener.
			listview.setItemsCanFocus(true);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		           public void onItemClick(AdapterView<?> parent, View v, int position, long id){
		                 Log.e("", "position "+position);
		                 // A tap on the row body plays the file; the options button opens the
		                 // action dialog instead.
		                 open(position);
		           }
		    });

			// Returning true for the two _ID-bound image views stops SimpleCursorAdapter's default
			// image binding, which would treat the id value as an image resource or URI. row_title
			// falls through to the default text binding.
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
		    	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		    		if (view.getId() == R.id.row_options_button) {
		    			((ImageView) view).setOnClickListener(new View.OnClickListener() {
		    				public void onClick(View v) {
		    				}
		    			});
		    			return true;
		    		}
		    		if (view.getId() == R.id.row_icon) {
		    			setSoundIconFromCursor((ImageView) view, cursor);
		    			return true;
		    		}
		    		return false;
		    	}
		    });
			// A long press shows the menu built in onCreateContextMenu.
			registerForContextMenu(listview);
		}

	}

	/**
	 * Shows the action dialog for one adapter position; each of its five labels passes the row's
	 * cursor to one handler and then dismisses the dialog.
	 */
	void openMenu(final int position){
		final Dialog dialog = new Dialog(this);
		// The transparent window background lets the layout's own background show. The title
		// feature must be removed before setContentView, or Android throws.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.menu_popup);
		LinearLayout mainLay =(LinearLayout) dialog.findViewById(R.id.mainLay);
		Help1.setSize(mainLay, 946, 964, false);
		TextView title =(TextView) dialog.findViewById(R.id.title);
		final TextView delete =(TextView) dialog.findViewById(R.id.delete);
		final TextView share =(TextView) dialog.findViewById(R.id.share);
		final TextView rename =(TextView) dialog.findViewById(R.id.rename);
		final TextView setringtone =(TextView) dialog.findViewById(R.id.set_ring);
		final TextView ac =(TextView) dialog.findViewById(R.id.ac);

		title.setTypeface(Typeface.createFromAsset(getAssets(), "arialbd.ttf"));
		delete.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		share.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		rename.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		setringtone.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		ac.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		// getItem returns the adapter's own cursor moved to this row, not a copy. Rows bound while
		// the menu is up move it again, so each action below moves it back to this row when tapped.
		final Cursor cursor = (Cursor) mAdapter.getItem(position);
		String titleName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		title.setText(titleName);

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});	
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmShare((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmREname((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		setringtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAsDefaultRingtoneOrNotification((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		ac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseContactForRingtone((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The projection must contain every column the adapter and the handlers read (_ID, DATA,
	 * TITLE, ARTIST, ALBUM, IS_RINGTONE); getColumnIndexOrThrow fails on any column left out.
	 */
	private Cursor getMyMP3List() {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.Audio.AudioColumns.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DATE_ADDED,
				MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_ALARM,
				MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
				MediaStore.Audio.AudioColumns.IS_MUSIC };
				
		String where="";
		// A missing extra counts as false, giving the NameRingtone list. The LIKE pattern matches
		// any path with that folder name as a segment, e.g.
		// "/storage/emulated/0/NameRingtone/abc.mp3" matches "%/NameRingtone/%". Rows come newest
		// first by DATE_ADDED.
		boolean isMyRing = getIntent().getBooleanExtra("myring",false);
		if (isMyRing) {
			where = MediaStore.MediaColumns.DATA+" LIKE ? ";
	        return getContentResolver().query(
	        		uri,
			        projection, 
			        where, 
			        new String[]{"%/CutRingTones/%"},
			        MediaStore.Audio.AudioColumns.DATE_ADDED+" DESC");
        }else{
        	where = MediaStore.MediaColumns.DATA+" LIKE ? ";
	        return getContentResolver().query(
	        		uri,
			        projection, 
			        where, 
			        new String[]{"%/NameRingtone/%"},
			        MediaStore.Audio.AudioColumns.DATE_ADDED+" DESC");
        }
	}

	// Reads the ringtone/music flags of the row; the icon itself is left unchanged.
	private void setSoundIconFromCursor(ImageView view, Cursor cursor) {
		int isRingtone = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_RINGTONE));
		if (isRingtone == 0) {
			cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_MUSIC));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// The context menu header shows the title of the long-pressed row.
		Cursor cursor = (Cursor) mAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
		View popup_title = getLayoutInflater().inflate(R.layout.popup_title, null);
		TextView txt_display_title=(TextView)popup_title.findViewById(R.id.txt_display_title);
		txt_display_title.setText(title);
		menu.setHeaderView(popup_title);
		// All items share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, CMD_DELETE, 0, getResources().getString(R.string.delete));
		menu.add(0, CMD_SHARE, 0, getResources().getString(R.string.share));
		menu.add(0, CMD_RENAME, 0, getResources().getString(R.string.rename));
		menu.add(0, CMD_SET_AS_DEFAULT, 0, getResources().getString(R.string.set_ringtone));
		menu.add(0, CMD_SET_AS_CONTACT, 0, getResources().getString(R.string.ac));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case CMD_EDIT: {
			Cursor cursor = mAdapter.getCursor();
			Log.e("",
					"File Path"
							+ cursor.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
			Log.e("",
					"artist"
							+ cursor.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
			return true;
		}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Passes the row's MediaStore content URI as the "mp3Uri" string extra. A failure to open the
	 * screen is only logged, and the result is true either way.
	 */
	private boolean chooseContactForRingtone(Cursor cursor) {
		try {
			Intent startIntent = new Intent(getApplicationContext(), CreateContactList.class);
			startIntent.putExtra("mp3Uri", getSongURI(cursor).toString());
			startActivity(startIntent);
		} catch (Exception e) {
			Log.e("RintonrMaker", "Couldn't open Choose Contact window");
		}

		return true;
	}

	/**
	 * Only opens FileRenameDialog prefilled with the current title; the file is moved and
	 * MediaStore updated in the dialog's save handler.
	 */
	private void confirmREname(Cursor cursor) {
		String sourcePath = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		String title = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		
		Log.e("", "File Path :" + sourcePath);
		Log.e("", "File name :" + title);
		
		FileRenameDialog dialog = new FileRenameDialog(MyRingtoneList.this, getResources(),
				title, sourcePath);
		dialog.show();
	}

	/**
	 * ThumbAudio must run first, because it sets shareuri to the MediaStore URI that matches this
	 * path; any exception here is swallowed.
	 */
	public void confirmShare(Cursor cursor) {
		String sourcePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		Log.e("", "File Path :" + sourcePath);
		try {
			ThumbAudio(MyRingtoneList.this, sourcePath);
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("audio/*");
			i.putExtra(Intent.EXTRA_STREAM, shareuri);
			startActivity(Intent.createChooser(i, "Share File"));

		} catch (Exception e) {
		}
	}

	/**
	 * Turns the row's content URI back into a file path through MediaStore and hands that file to
	 * Help1 as the default ringtone. A null path leads to a Help1.Toast call with an empty string,
	 * and exceptions are swallowed.
	 */
	private void setAsDefaultRingtoneOrNotification(Cursor cursor) {

		try {
			String path = getRealPathFromURI(getSongURI(cursor));
			if (path != null) {
				Help1.SetAsRingtoneOrNotification(MyRingtoneList.this, new File(path),
						RingtoneManager.TYPE_RINGTONE);
			}
			else {
				Help1.Toast(MyRingtoneList.this,"");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the DATA column of the first row for the URI, or null when there is no row or any
	 * exception occurs, a null cursor included. The cursor is closed only when nothing throws.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		try {
			String[] proj = { MediaColumns.DATA };
			Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
				res = cursor.getString(column_index);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return res;
	}

	private void confirmDelete(Cursor c) {
		final String artist = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
		int isRingtone = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_RINGTONE));
		// Keeps the position rather than the cursor, since the adapter cursor moves as rows are
		// bound; onDelete fetches the row again by this position. Cancel only closes the dialog.
		final int position = c.getPosition();
		String message;
		message = this.getResources().getString(R.string.delete_msg);
		String text = null;
		if (isRingtone != 0)
			text = this.getResources().getString(R.string.ays);
		else
			text = this.getResources().getString(R.string.ays);
		Builder b = new AlertDialog.Builder(this);
		b.setTitle(text);
		b.setMessage(message);
		b.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				onDelete(position);

			}
		});
		b.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		b.setCancelable(true);

		b.show();
	}

	private void onDelete(int position) {

		// This acts on the row passed to confirmDelete, moved to again as the list may have
		// rebound rows since. The file is removed from disk first, then its MediaStore row.
		Cursor c = (Cursor) mAdapter.getItem(position);
		String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		File f = new File(path);
		boolean deleted = f.delete();
		// A failed delete still goes on when the file no longer exists, for example when it was
		// removed elsewhere, so its leftover MediaStore row is removed too.
		if (!deleted) {
			showFinalAlert("Unable to delete file");
			if (f.exists()) return;
		}
		// The MediaStore row stays while the file is still there, and the alert closes the
		// activity once the user presses OK.
		getContentResolver().delete(getSongURI(c), null, null);
		// Requerying the shared cursor drops the deleted row, and notifyDataSetChanged redraws the
		// list from it.
		cursor.requery();
		mAdapter.notifyDataSetChanged();
	}

	private Uri getSongURI(Cursor c) {
		long id = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
		Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
		return uri;
	}

	/**
	 * The alert can't be cancelled, so OK is the only way out, and it closes the activity.
	 */
	private void showFinalAlert(CharSequence message) {
		new AlertDialog.Builder(this).setTitle("Error").setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						MyRingtoneList.this.finish();
					}
				}).setCancelable(false).show();
	}

	/**
	 * Sends the file path to Player2 as "audiourl"; any failure, including a bad position, is
	 * swallowed.
	 */
	public void open(int pos) {

		try {
			Cursor c = (Cursor) mAdapter.getItem(pos);
			String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			Log.e("", "Position" + pos);
			Log.e("", "Path" + path);
			// send the file path to the player
			Intent i=new Intent(MyRingtoneList.this ,Player2.class);
			i.putExtra("audiourl",path);
			startActivity(i);
			
		} catch (Exception e) {
		}
	}
	
	public void scanMedia_F(String path1) {
		// The title is the file name up to its last dot, e.g. "/x/NameRingtone/Hello.mp3" gives
		// "Hello.mp3", then "Hello". A name without a dot makes substring throw.
		String filename = path1.substring(path1.lastIndexOf("/") + 1);
		String title = filename.substring(0, filename.lastIndexOf("."));
		Boolean isRingtone = true;
		Boolean isNotification = false;
		Boolean isAlarm = false;
		Boolean isMusic = false;
		Uri uri;
	
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path1);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, new File(path1).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
		values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);

		// getContentUriForPath chooses the internal or external media table from the path.
		// Deleting any row with the same _data first keeps the insert from adding a second entry
		// for one file.
		uri = MediaStore.Audio.Media.getContentUriForPath(path1);
		Log.e("", "=====Enter ====" + uri);

		getContentResolver().delete(uri, "_data=?", new String[]{path1});
		getApplicationContext().getContentResolver().insert(uri, values);

	}

	/**
	 * Finds rows whose DATA contains path (LIKE "%path%"), highest _ID first, through an
	 * activity-managed cursor. The loop overwrites shareuri on every row, so the last row visited
	 * wins: with rows 57 and 12, shareuri ends with the value ContentUtill.getLong reads from row
	 * 12.
	 */
	public void ThumbAudio(Context context, String path) {

		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] { MediaStore.MediaColumns.DATA, MediaStore.Audio.Media._ID };
		String[] selectionArgs = new String[] { "%" + path + "%" };
		Cursor cursor = managedQuery(uri, projection, MediaStore.MediaColumns.DATA + "  like ?",
				selectionArgs, " " + MediaStore.MediaColumns._ID + " DESC");
		int songscount = cursor.getCount();
		if (songscount > 0) {
			if (cursor.moveToFirst()) {
				int i;
				for (i = 0; i < songscount; i++) {
					shareuri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							ContentUtill.getLong(cursor));
					cursor.moveToNext();
				}
			}
		}

	}

	/**
	 * The inner class uses the activity's scanMedia_F, content resolver and sendBroadcast;
	 * orginal_path is the full path of the file being renamed.
	 */
	public class FileRenameDialog extends Dialog {

		EditText edit_filename;
		String orginal_path;

		public FileRenameDialog(Context context, Resources res, String filename, String path) {
			super(context);
			orginal_path = path;
			// Must come before setContentView, as in openMenu.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.file_rename);

			((TextView) findViewById(R.id.txt_display_title)).setText("Rename :");

			edit_filename = (EditText) findViewById(R.id.filename);
			edit_filename.setText(filename);
			// selectAll runs on every focus change, so the whole name is selected and can be
			// replaced with one edit.
			edit_filename.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						((EditText) v).setSelectAllOnFocus(true);
					}
					((EditText) v).selectAll();
				}
			});

			((Button) findViewById(R.id.save)).setOnClickListener(saveListener);
			((Button) findViewById(R.id.cancel)).setOnClickListener(cancelListener);
		}

		private View.OnClickListener saveListener = new View.OnClickListener() {

			public void onClick(View v) {
				Log.e("", "Top file name "
						+ edit_filename.getText().toString());

				// Only this check trims; the name used to build the target path below is taken
				// exactly as typed.
				if (edit_filename.getText().toString().trim().isEmpty()) {
					Log.e("", "==Select 1");
					new AlertDialog.Builder(MyRingtoneList.this)
							.setMessage("Enter File name !")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									dialog.dismiss();
								}
							}).setCancelable(false).show();

				} else {
					Log.e("", "==Select 2");

					Log.e("", "File name :" + orginal_path);

					// The extension is the last dot-separated part of the whole path, e.g.
					// "/s/NameRingtone/My.Song.mp3" with the new name "New" gives "mp3" and the
					// target "/s/NameRingtone/New.mp3".
					String part[] = orginal_path.split("\\.");
					String extension = part[part.length - 1];

					// Renamed files stay in their own folder, so they stay in the list they came from.
					String folder = new File(orginal_path).getParent();
					String targetPath_r = folder + "/"
							+ edit_filename.getText().toString() + "."
							+ extension;

					File audioFile = new File(orginal_path);
					File target = new File(targetPath_r);
					// An existing target is never overwritten and a failed move leaves MediaStore
					// as it was; the user is told instead, and the dialog dismisses in all cases.
					if (!target.exists() && audioFile.renameTo(target)) {
						// After the move, a MediaStore row is written for the new path, a scan is
						// requested for it, and only then is the old path's row removed, so the
						// list never holds both entries for one file.
						scanMedia_F(targetPath_r);

						// Notify the media scanner
						Intent intentrename = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intentrename.setData(Uri.fromFile(new File(targetPath_r)));
						sendBroadcast(intentrename);

						Uri uri = MediaStore.Audio.Media.getContentUriForPath(orginal_path);
						getContentResolver().delete(uri, "_data=?", new String[]{orginal_path});
					} else {
						new AlertDialog.Builder(MyRingtoneList.this)
								.setMessage(target.exists() ? " File name Already Exists !" : "Unable to rename file")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

										dialog.dismiss();
									}
								}).setCancelable(false).show();
					}

				}
				dismiss();
			}

		};
		private View.OnClickListener cancelListener = new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}

		};

	}
	
	/**
	 * The ad unit and the size must both be set before loadAd; the request comes from ConsentSDK.
	 */
	private void loadBanner() {
		// Create a new ad view.
		adContainerView = findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		adView.setAdUnitId(MySplash.banner_myringonelist);
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		adView.loadAd(ConsentSDK.getAdRequest(this));
	}
	
	private AdSize getAdSize() {
		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = outMetrics.widthPixels;
		// Converts the screen width from pixels to dp, e.g. 1080 px at density 2.625 gives 411.4,
		// truncated to 411 dp, for an anchored adaptive banner.
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	public boolean hasPermissions(Context context, String... permissions) {
		// Returns true below API 23, when context or permissions is null, or for an empty list;
		// otherwise false on the first permission not granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// Any permission still missing leads to onBackPressed, which closes the screen.
				if (!hasPermissions(this, permissions)) {
					onBackPressed();
				}
				else {
					// Repeats the list setup from onCreate; a change to the columns, views or
					// listeners must be made in both places.
					startManagingCursor(cursor = getMyMP3List());
					mAdapter = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.row_select_audio,
							cursor,
							new String[]{
									MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
									MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
									MediaStore.Audio.Media._ID
							},
							new int[]{
									R.id.row_title, R.id.row_title, R.id.row_title, R.id.row_icon,
									R.id.row_options_button
							}
					) {

						@Override
						public View getView(final int position, View convertView, ViewGroup parent) {
							View view = super.getView(position, convertView, parent);
							ImageView optionButton = (ImageView) view.findViewById(R.id.row_options_button);
							optionButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									openMenu(position);
								}
							});
							return view;
						}
					};

					listview.setDivider(null);
					listview.setAdapter(mAdapter);
					listview.setItemsCanFocus(true);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							Log.e("", "position " + position);
							open(position);
						}
					});

					mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
						public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
							if (view.getId() == R.id.row_options_button) {
								((ImageView) view).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
									}
								});
								return true;
							}
							if (view.getId() == R.id.row_icon) {
								setSoundIconFromCursor((ImageView) view, cursor);
								return true;
							}
							return false;
						}
					});
					registerForContextMenu(listview);
				}
			}
		}
	}
}
