/*
 * Lists audio files from MediaStore whose path lies in a NameRingtone folder, or in a CutRingTones
 * folder when the launching intent carries a true "myring" extra, newest first. The user can play,
 * delete, share, rename, set as ringtone or assign each file to a contact. A single managed cursor
 * feeds a SimpleCursorAdapter. Tapping a row opens Player2 with the file path, and each row's
 * options icon opens a popup whose actions re-fetch the row through the adapter before calling the
 * matching handler. Delete and rename change both the file on disk and its MediaStore row, and
 * delete requeries the list cursor afterwards. A banner ad whose unit id comes from the "bdcPref"
 * preferences is loaded at the bottom.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.CreateContactList;
import com.draravik.mynameringtone.main.Player2;
import com.draravik.mynameringtone.main.Help1;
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

/**
 * Holds the list cursor, its adapter and the share Uri as state shared by the click, menu and
 * dialog handlers below.
 */
public class MyRingtoneList extends Activity {
	/**
	 * Context-menu item ids: onCreateContextMenu adds DELETE, SHARE, RENAME, SET_AS_DEFAULT and
	 * SET_AS_CONTACT, and onContextItemSelected checks CMD_EDIT.
	 */
	private static final int CMD_EDIT = 4;
	private static final int CMD_DELETE = 5;
	private static final int CMD_SHARE = 8;
	private static final int CMD_SET_AS_DEFAULT = 6;
	private static final int CMD_SET_AS_CONTACT = 7;

	private static final int CMD_RENAME = 9;

	ListView listview;
	/**
	 * Set by ThumbAudio to the MediaStore Uri of the file being shared and read right after by
	 * confirmShare; it keeps its last value between shares.
	 */
	Uri shareuri;
	ImageButton btn_back;
	@Override
	public void onStart() 
	{
		super.onStart();
	}
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();

	}
	@Override
	public void onBackPressed()
	{
		// Clears the shared MyUtils.isFromScreen flag before the activity closes.
		MyUtils.isFromScreen=0;
		super.onBackPressed();
		finish();
	}

	/**
	 * The list's cursor, managed by the activity and requeried in onDelete so the adapter sees the
	 * removed row.
	 */
	Cursor cursor;	
	@Override
	protected void onCreate(Bundle icicle) 
	{	
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_ringtonelist);
		// Preferences must be loaded before loadBanner below, which reads the ad unit id from
		// them.
		sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
		Help1.width=getResources().getDisplayMetrics().widthPixels;
		Help1.height=getResources().getDisplayMetrics().heightPixels;
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		loadBanner();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		listview=(ListView) findViewById(R.id.listview);


		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{

				finish();
			}

		});
		Typeface typeface= Typeface.createFromAsset(getAssets(),"arial.ttf");;

		TextView txt_title=(TextView)findViewById(R.id.toolbar_title);
		txt_title.setTypeface(typeface);

		Help1.setSize(btn_back,80,80,false);	


		// Queried once here; startManagingCursor ties the cursor's lifecycle to the activity's.
		cursor= getMyMP3List();
		startManagingCursor(cursor);

		// ARTIST, ALBUM and TITLE all bind to row_title in that order, so the last one wins:
		// artist "X", album "Y" and title "Z" show "Z". Both _ID entries go to views handled by
		// the ViewBinder below.
		mAdapter = new SimpleCursorAdapter(
				this.getApplicationContext() , 
				R.layout.row_select_audio,    
				cursor,                                         
				new String[] {MediaStore.Audio.AudioColumns.ARTIST,MediaStore.Audio.AudioColumns.ALBUM, MediaStore.MediaColumns.TITLE, MediaStore.Audio.Media._ID,MediaStore.Audio.Media._ID },
				new int[] {R.id.row_title,R.id.row_title, R.id.row_title,R.id.row_icon,R.id.row_options_button} ) 
		{

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) 
			{
				// super.getView binds the row first, which runs the ViewBinder and its empty click
				// listener. Setting the openMenu listener afterwards replaces that one, and the
				// final position ties it to this row.
				View row = super.getView(position, convertView, parent);
				ImageView btnOptions = (ImageView) row.findViewById(R.id.row_options_button);
				btnOptions.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						openMenu(position);
					}
				});
				return row;
			}
		};

		listview.setDivider(null);

		listview.setAdapter(mAdapter);
		listview.setItemsCanFocus(true);
		listview.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				Log.e("", "position "+position);
				open(position);
			}		 
		});

		// Returning true tells the adapter the view is already handled; false lets row_title get
		// its default text binding.
		mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int index) 
			{
				if (view.getId() == R.id.row_options_button)
				{
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{

						}
					});
					return true;
				} 
				else if (view.getId() == R.id.row_icon) 
				{
					setSoundIconFromCursor((ImageView) view, cursor);
					return true;
				}
				return false;
			}
		});

		// A long press on a row shows the menu built in onCreateContextMenu.
		registerForContextMenu(listview);  
	}

	/**
	 * Shows a popup of actions for the row at this list position. Each action starts its handler
	 * and then dismisses the popup, leaving any dialog that the handler opened on screen.
	 */
	void openMenu(final int position)
	{
		final Dialog dialog = new Dialog(MyRingtoneList.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.menu_popup);

		LinearLayout mainLay=(LinearLayout)dialog.findViewById(R.id.mainLay);
		Help1.setSize(mainLay,946,964,false);
		TextView title=(TextView)dialog.findViewById(R.id.title);
		TextView delete=(TextView)dialog.findViewById(R.id.delete);
		TextView share=(TextView)dialog.findViewById(R.id.share);
		TextView rename=(TextView)dialog.findViewById(R.id.rename);
		TextView set_ring=(TextView)dialog.findViewById(R.id.set_ring);
		TextView ac=(TextView)dialog.findViewById(R.id.ac);


		title.setTypeface(Typeface.createFromAsset(getAssets(),"arialbd.ttf"));
		delete.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
		share.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
		rename.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
		set_ring.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
		ac.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));



		// getItem() moves the adapter's shared cursor to this position and returns that same
		// cursor. Rows bound while the menu is up move it again, so each action moves it back
		// to this position when it is clicked.
		final Cursor cursor=(Cursor) mAdapter.getItem(position);
		final String titleName =cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.TITLE ) );
		title.setText(titleName);

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmShare((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		rename.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmREname((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		set_ring.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAsDefaultRingtoneOrNotification((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseContactForRingtone((Cursor) mAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * "_data LIKE" matches any path containing the folder segment, including subfolders:
	 * "/storage/emulated/0/NameRingtone/a.mp3" matches "%/NameRingtone/%". The projection carries
	 * DATA, TITLE, ARTIST and the flag columns that the handlers and the binder read.
	 */
	private Cursor getMyMP3List() 
	{
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final String MP3Files = "_data LIKE ? ";
		final String[] MP3Arg = {"%/NameRingtone/%"};

		final String[] audioColumns =
		{
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATE_ADDED,
				MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_MUSIC
		};


		// The intent's "myring" extra, false when absent, chooses which folder is listed.
		boolean is_myring= getIntent().getBooleanExtra("myring",false);
		if(is_myring)
			return getContentResolver().query(
					uri, audioColumns,
					"_data LIKE ? " , new String[]{"%/CutRingTones/%"},

					MediaStore.Audio.Media.DATE_ADDED + " DESC");
		else
			return getContentResolver().query(
					uri, audioColumns,
					MP3Files, MP3Arg,
					MediaStore.Audio.Media.DATE_ADDED + " DESC");


	}

	/**
	 * Reads the row's IS_RINGTONE flag and, when it is zero, its IS_MUSIC flag.
	 */
	private void setSoundIconFromCursor(ImageView imageView, Cursor cursor) 
	{
		if (0 == cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) ) 
		{
			cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC));
		} 
	}
	/**
	 * Created in onCreate; its getItem moves the shared cursor to a row, which every handler
	 * relies on to read that row.
	 */
	SimpleCursorAdapter mAdapter;
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// The header shows the title of the long-pressed row.
		final Cursor cursor= (Cursor) mAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		final String title =cursor.getString(cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.TITLE ) );
		sharedPreferences=getSharedPreferences("bdcPref",MODE_PRIVATE);
		//header view
		View vew=getLayoutInflater().inflate(R.layout.popup_title,null);
		TextView txt_title=(TextView)vew.findViewById(R.id.txt_display_title);
		txt_title.setText(title);
		menu.setHeaderView(vew);
		// All items use group 0 and order 0, so they appear in the order they are added.
		menu.add(0, CMD_DELETE, 0,getResources().getString(R.string.delete));
		menu.add(0, CMD_SHARE, 0,getResources().getString(R.string.share));
		menu.add(0, CMD_RENAME, 0,getResources().getString(R.string.rename));
		menu.add(0, CMD_SET_AS_DEFAULT, 0,getResources().getString(R.string.set_ringtone));
		menu.add(0, CMD_SET_AS_CONTACT, 0,getResources().getString(R.string.ac));
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// The switch has a single case, CMD_EDIT; any other id goes to the superclass, which
		// returns false.
		switch (item.getItemId()) 
		{
		case CMD_EDIT: 
		{
			// getCursor returns the adapter's cursor at whatever row it was last moved to.
			Cursor cursor = mAdapter.getCursor();
			String url= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			Log.e("","File Path"+url);
			String artist =cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
			Log.e("","artist"+artist);
			return true;
		} 

		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Passes the row's content Uri as the string extra "mp3Uri" to CreateContactList. A failure to
	 * start that activity is only logged, and the method returns true either way.
	 */
	private boolean chooseContactForRingtone(Cursor cursor) 
	{
		try 
		{
			Intent intent = new Intent(this.getApplicationContext(),CreateContactList.class);
			intent.putExtra("mp3Uri", getSongURI(cursor).toString());
			startActivity(intent);
		}
		catch (Exception ignored) 
		{
			Log.e("RintonrMaker","Couldn't open Choose Contact window");
		}
		return true;
	}

	/**
	 * Reads the row's file path and title and opens the rename dialog with the title filled in.
	 */
	private void confirmREname(final Cursor cursor) 
	{
		String  orginal_path= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		String orginal_name= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));

		Log.e("","File Path :"+orginal_path);
		Log.e("","File name :"+orginal_name);



		FileRenameDialog nameDialog=new FileRenameDialog(MyRingtoneList.this, getResources(),orginal_name,orginal_path);


		nameDialog.show();

	}
	/**
	 * An inner dialog, so save can reach the activity's content resolver and scanMedia_F; it keeps
	 * the original path for the save step.
	 */
	public class FileRenameDialog extends Dialog
	{
		EditText edit_filename;
		String orginal_path="";
		public FileRenameDialog(Context context, Resources res,String orginal_name,String path) 
		{
			super(context);
			this.orginal_path=path;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.file_rename);

			TextView txt_title=(TextView)findViewById(R.id.txt_display_title);
			txt_title.setText("Rename :");

			edit_filename=(EditText)findViewById(R.id.filename);
			edit_filename.setText(orginal_name);

			edit_filename.setOnFocusChangeListener(new View.OnFocusChangeListener() 
			{
				@Override
				public void onFocusChange(View view, boolean isFocused) 
				{
					// The if covers only setSelectAllOnFocus; selectAll runs on both focus gain
					// and focus loss.
					if(isFocused)
						((EditText)view).setSelectAllOnFocus(true);
					((EditText)view).selectAll();
				}
			});

			Button  save=(Button  )findViewById(R.id.save);
			save.setOnClickListener(saveListener);
			Button cancel=(Button  )findViewById(R.id.cancel);
			cancel.setOnClickListener(cancelListener);
		}


		private android.view.View.OnClickListener saveListener = new android.view.View.OnClickListener() 
		{
			public void onClick(View v)
			{
				Log.e("","Top file name "+edit_filename.getText().toString());

				// Blank or whitespace-only names raise an alert. The check trims, but the name
				// used below is the text exactly as entered.
				if(edit_filename.getText().toString().trim().isEmpty())
				{
					Log.e("","==Select 1");
					new AlertDialog.Builder( MyRingtoneList.this )
					.setMessage("Enter File name !" )
					.setPositiveButton( "OK", new DialogInterface.OnClickListener() 
					{
						public void onClick( DialogInterface dialog, int whichButton )
						{
							dialog.dismiss();
						}
					} )
					.setCancelable( false )
					.show();

				}else{
					Log.e("","==Select 2");


					Log.e("","File name :"+orginal_path);

					// The extension is taken after the last dot of the whole path:
					// "/x/NameRingtone/old.mp3" gives "mp3", so typing "new" gives
					// ".../NameRingtone/new.mp3".
					String[] parts= orginal_path.split("\\.");

					String extension= parts[parts.length-1];

					// The target folder is always NameRingtone on external storage, whichever
					// folder the original came from.
					String new_path=new File(Environment.getExternalStorageDirectory() + "/NameRingtone")+"/"+edit_filename.getText().toString()+"."+extension;

					File from = new File(orginal_path);
					File to = new File(new_path);
					// An existing file is never overwritten. The MediaStore updates only happen when
					// the target name is free and the file was moved.
					if(!to.exists() && from.renameTo(to)){

						// Registers the new path directly through scanMedia_F, then also
						// broadcasts a scan request for it.
						scanMedia_F(new_path);

						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						File f = new File(new_path);
						Uri contentUri = Uri.fromFile(f);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);

						// remove the media entry of the original path
						Uri uri= MediaStore.Audio.Media.getContentUriForPath(orginal_path);
						getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{orginal_path});

					}else{
						// The message depends on whether the target exists; otherwise renameTo
						// returned false.
						new AlertDialog.Builder( MyRingtoneList.this )
						.setMessage(to.exists() ? " File name Already Exists !" : "Unable to rename file" )
						.setPositiveButton( "OK", new DialogInterface.OnClickListener() 
						{
							public void onClick( DialogInterface dialog, int whichButton )
							{
								dialog.dismiss();
							}
						} )
						.setCancelable( false )
						.show();	
					}

				}



				// The rename dialog closes after either branch, including when an alert was just
				// shown.
				dismiss();
			}               
		};

		private android.view.View.OnClickListener cancelListener = new android.view.View.OnClickListener() {
			public void onClick(View v)
			{
				dismiss();
			}
		};

	}
	/**
	 * ThumbAudio sets shareuri from the row's path, and the Uri is then sent as EXTRA_STREAM of an
	 * ACTION_SEND through a chooser. Exceptions are swallowed, so a failure shows nothing.
	 */
	public void confirmShare(Cursor cursor) 
	{
		String  url= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		Log.e("","File Path :"+url);

		try
		{
			ThumbAudio(this, url);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,shareuri);
			startActivity(Intent.createChooser(shareIntent, "Share File"));
		}

		catch(Exception e)
		{
		}

	}
	/**
	 * Resolves the row's id Uri back to a file path and hands that file to Help1 as TYPE_RINGTONE.
	 * A null path goes to Help1.Toast with an empty message, and any exception is ignored.
	 */
	private void setAsDefaultRingtoneOrNotification(Cursor cursor) 
	{
		try
		{
			String real_path= getRealPathFromURI(getSongURI(cursor));
			if(real_path!=null){

				Help1.SetAsRingtoneOrNotification(MyRingtoneList.this,  new File(real_path),RingtoneManager.TYPE_RINGTONE);
			}else{
				Help1.Toast(MyRingtoneList.this, "");
			}
		}catch(Exception e)
		{

		}


	}

	/**
	 * Returns the _data value of the first row for contentUri, or null when there is no row or the
	 * query throws. Images.Media.DATA names the same "_data" column that audio rows have.
	 */
	public String getRealPathFromURI(Uri contentUri) 
	{
		String res = null;
		try
		{
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor.moveToFirst()) 
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				res = cursor.getString(column_index);
			}
			cursor.close();
		}
		catch (Exception e1) 
		{
		}
		return res;
	}
	private void confirmDelete(Cursor cursor) 
	{
		final String artist =cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
		// The position is captured now because the passed cursor is the adapter's shared one and
		// may have moved by the time the user confirms.
		final int position = cursor.getPosition();

		String message = getResources().getString(R.string.delete_msg);
		if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_RINGTONE)) != 0)
		{
			getResources().getString(R.string.ays);
		}
		String ok = getResources().getString(R.string.ays);
		new AlertDialog.Builder(MyRingtoneList.this).setTitle(ok)
		.setMessage(message)
		.setPositiveButton(getResources().getString(R.string.delete),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				onDelete(position);
			}
		})
		.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int whichButton) {

			}
		}).setCancelable(true).show();

	}
	private void onDelete(int position) 
	{
		// The row chosen in the menu, moved to again as the list may have rebound rows since.
		Cursor cursor = (Cursor) mAdapter.getItem(position);   
		String file_path = cursor.getString(cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.DATA ) );
		// The MediaStore row stays while the file could not be deleted. The error alert
		// finishes the activity when OK is pressed.
		boolean deleted = new File(file_path).delete();
		if (!deleted) 
		{ 
			showFinalAlert("Unable to delete file");;  
			// A failed delete of a file that is already gone falls through, so its MediaStore row
			// is still removed.
			if (new File(file_path).exists()) return;
		}
		getContentResolver().delete(getSongURI(cursor), null, null);   
		// requery refreshes the managed cursor, and notifyDataSetChanged redraws the list without
		// the row.
		this.cursor.requery();
		this.mAdapter.notifyDataSetChanged();

	}

	private Uri getSongURI(Cursor cursor) 
	{
		// The content Uri is built from the row's _id: id 42 gives EXTERNAL_CONTENT_URI with "/42"
		// appended. Both list queries include _ID in their projection.
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
	}

	/**
	 * The alert cannot be cancelled, so only OK closes it, and OK also finishes the activity.
	 */
	private void showFinalAlert(CharSequence message) 
	{
		new AlertDialog.Builder( this ).setTitle( "Error" )
		.setMessage(message)
		.setPositiveButton( "OK",
				new DialogInterface.OnClickListener() 
		{
			public void onClick( DialogInterface dialog,
					int whichButton ) {
				finish();
			}
		})
		.setCancelable( false )
		.show();
	}

	/**
	 * Opens Player2 with the row's file path under "audiourl"; any exception is swallowed.
	 */
	public void open(int pos)
	{
		try
		{
			Cursor cursor = (Cursor) mAdapter.getItem(pos);
			String url= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			Log.e("","Position"+pos);
			Log.e("","Path"+url);
			final Intent mediaIntent = new Intent(MyRingtoneList.this,Player2.class);
			mediaIntent.putExtra("audiourl",url);
			startActivity(mediaIntent);
		}catch(Exception e){}

	}

	/**
	 * Writes a MediaStore row for path. The title is the file name without its extension, so
	 * ".../NameRingtone/Hello.mp3" gives "Hello", and the flags mark it as a ringtone and not
	 * music. The path needs a dot after its last slash, which the rename path always has.
	 */
	public void scanMedia_F(String path)
	{
		String filename = path.substring((path.lastIndexOf("/") + 1));
		filename = filename.substring(0, filename.lastIndexOf("."));

		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DATA, path);
		values.put(MediaStore.Audio.Media.TITLE, filename);
		values.put(MediaStore.Audio.Media.SIZE, new File(path).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST,getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		//Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
		Log.e("","=====Enter ===="+uri);
		// Deleting any row for the same path before the insert keeps a single row per path.
		getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});

		getApplicationContext().getContentResolver().insert(uri, values);

	}

	/**
	 * Matches rows whose path contains the given path anywhere, sorted by descending _id. The loop
	 * overwrites shareuri on every row, so it ends holding the last row, the one with the smallest
	 * _id. No match leaves shareuri unchanged.
	 */
	public void ThumbAudio(Context c, String path) {
		Uri uri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, projection,  MediaStore.Audio.Media.DATA + "  like ?",new String[]{"%"+path+"%"}  ," _id DESC");
		int size=cursor.getCount();
		if(size>0){
			cursor.moveToFirst();

			for(int i=0;i<size;i++) {
				String id= ContentUtill.getLong(cursor);

				 shareuri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,id );
				cursor.moveToNext();
			}
		}
	}

	private SharedPreferences sharedPreferences;
	AdView adView;
	private FrameLayout adContainerView;

	/**
	 * Reads the unit id under "banner_myringonelist", with a fixed default when the key is absent.
	 * The ad view is added to its container, sized, and then loaded with ConsentSDK's request.
	 */
	private void loadBanner() {
		adContainerView = findViewById(R.id.ad_view_container);

		adView = new AdView(this);
		String ads_id=sharedPreferences.getString("banner_myringonelist","11");
		adView.setAdUnitId(ads_id);
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		adView.loadAd(ConsentSDK.getAdRequest(this));
	}
	/**
	 * Converts the screen width to dp for the adaptive banner: 1080 px at density 3.0 gives 360,
	 * and the int cast drops any fraction.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

}
