/*
 * Lists the device's contacts and, when one is tapped, writes the URI passed in the "mp3Uri" extra
 * into that contact's CUSTOM_RINGTONE, shows a toast and closes. onCreate builds a
 * SimpleCursorAdapter with no cursor, then starts loader 0, whose CursorLoader queries the
 * contacts provider; onLoadFinished swaps the result into the adapter. Each edit of the search
 * field restarts the same loader with the typed text, so filtering happens in the provider query
 * rather than in memory. The tap handler moves the adapter's cursor to the tapped row before
 * assignRingtoneToContact reads from it.
 */
package com.draravik.mynameringtone.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.draravik.mynameringtone.R;

public class CreateContactList extends Activity implements TextWatcher, LoaderManager.LoaderCallbacks<Cursor> {
    private SimpleCursorAdapter mAdapter;
    Button btn_back, btn_search, btn_close;
    private EditText mFilter;
    RelativeLayout rev_main, rev_search;
    ListView listview;
    Context context;
    Cursor cursor;
    private Uri mRingtoneUri;



    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.contact_list);
        context = this;

           // The caller must supply the ringtone's URI string under "mp3Uri"; its string form is
           // what assignRingtoneToContact stores for whichever contact is tapped.
           mRingtoneUri = Uri.parse(getIntent().getStringExtra("mp3Uri"));

        Log.e("","uri" + mRingtoneUri);

         btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFilter = (EditText)findViewById(R.id.search_filter);

        // The screen opens in header mode with the search bar hidden; btn_search and btn_close
        // swap these two layouts back and forth.
        rev_main = (RelativeLayout) findViewById(R.id.rev_main);
        rev_main.setVisibility(View.VISIBLE);
        rev_search = (RelativeLayout) findViewById(R.id.rev_search);
        rev_search.setVisibility(View.GONE);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rev_main.setVisibility(View.GONE);
                rev_search.setVisibility(View.VISIBLE);
                mFilter.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(mFilter, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which restarts the loader with an
                // empty filter, so the full contact list comes back as the search bar is hidden.
                mFilter.setText("");
                rev_main.setVisibility(View.VISIBLE);
                rev_search.setVisibility(View.GONE);
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.hideSoftInputFromWindow(mFilter.getWindowToken(), 0);
            }
        });

        listview = (ListView) findViewById(R.id.listview);

        try {
            // No cursor yet: the loader supplies it through onLoadFinished. The from and to arrays
            // pair by index, so CUSTOM_RINGTONE binds to row_ringtone, STARRED to row_starred and
            // DISPLAY_NAME to row_display_name.
            mAdapter = new SimpleCursorAdapter(this,
                                               R.layout.row_contact,
                                               null,
                    new String[]{
                            ContactsContract.Contacts.CUSTOM_RINGTONE,
                            ContactsContract.Contacts.STARRED,
                            ContactsContract.Contacts.DISPLAY_NAME},
                    new int[]{
                            R.id.row_ringtone,
                            R.id.row_starred,
                            R.id.row_display_name},
                    0) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Even positions 0, 2, 4 get list_patti_1 and odd ones list_patti_2; the
                    // background is set on every call because a recycled row still carries the
                    // shade of its previous position.
                    if (position % 2 == 0) {
                        view.setBackgroundResource(R.drawable.list_patti_1);
                    } else {
                        view.setBackgroundResource(R.drawable.list_patti_2);
                    }

                    return view;
                }
            };
            mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                public boolean setViewValue(View aView,
                        Cursor aCursor, int aColumnIndex) {
                    // The ringtone and starred columns drive icon visibility instead of text;
                    // returning true tells SimpleCursorAdapter the view is handled, while false
                    // for DISPLAY_NAME leaves it to the default text binding.
                    String name = aCursor.getColumnName(aColumnIndex);
                    String columnValue = aCursor.getString(aColumnIndex);

                    if (name.equals(ContactsContract.Contacts.CUSTOM_RINGTONE)) {
                        // Any non-empty ringtone value shows the icon; INVISIBLE rather than GONE
                        // keeps the icon's space so rows stay aligned.
                        if (columnValue != null && columnValue.length() > 0) {
                            aView.setVisibility(View.VISIBLE);
                        } else {
                            aView.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    } else if (name.equals(ContactsContract.Contacts.STARRED)) {
                        // Only the value "1" shows the star; any other value, including null,
                        // hides it.
                        if (columnValue != null && columnValue.equals("1")) {
                            aView.setVisibility(View.VISIBLE);
                        } else {
                            aView.setVisibility(View.INVISIBLE);
                        }

                        return true;
                    }
                    return false;
                }
            });

            listview.setDivider(null);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> items, View arg1, int position, long id) {
                    // point the shared cursor at the tapped row before reading it
                    mAdapter.getCursor().moveToPosition(position);
                    // Reads whatever row the cursor now points at, so it must run after the move
                    // above.
                    assignRingtoneToContact();
                }
            });
            // Id 0 is shared with restartLoader in afterTextChanged, so each new filter replaces
            // this loader; null args here mean the first query has no filter.
            getLoaderManager().initLoader(0, null, this);
        } catch (SecurityException e) {
            Log.e("RingtoneMaker", e.toString());
        }

        if (mFilter != null)
            mFilter.addTextChangedListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String filter = (args != null) ? args.getString("filter") : null;
        String selection = null;
        String[] selectionArgs = null;
        // Typing "an" gives the selection "(DISPLAY_NAME LIKE ?)" with the argument "%an%",
        // matching any name containing "an"; the text is bound through the ? placeholder rather
        // than pasted into the SQL. An empty or missing filter leaves both null, which returns
        // every contact.
        if (filter != null && filter.length() > 0) {
            StringBuilder s = new StringBuilder();
            s.append("(");
            s.append("DISPLAY_NAME");
            s.append(" LIKE ?)");

            selection = s.toString();
            selectionArgs = new String[]{"%" + filter + "%"};
        }
        // The projection holds _ID, which CursorAdapter requires and assignRingtoneToContact
        // reads, plus each column used by the row binding or the sort. Starred contacts come
        // first, then the most often and most recently contacted, with names A to Z breaking ties.
        return new CursorLoader(
                this,
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.CUSTOM_RINGTONE,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.LAST_TIME_CONTACTED,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.TIMES_CONTACTED},
                selection,
                selectionArgs,
                "STARRED DESC, "
                        + "TIMES_CONTACTED DESC, "
                        + "LAST_TIME_CONTACTED DESC, "
                        + "DISPLAY_NAME ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.v("RingtoneMaker", data.getCount() + " contacts");
        // swapCursor hands back the old cursor without closing it; the loader that produced it
        // stays in charge of closing it.
        mAdapter.swapCursor(data);
    }

    private void assignRingtoneToContact() {
        Cursor c = mAdapter.getCursor();
        // getColumnIndexOrThrow throws if a column is missing, so both columns must stay in the
        // projection built in onCreateLoader.
        String contactId = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

        // The URI is built from the row's _ID, and the update touches only the CUSTOM_RINGTONE
        // column of that one contact.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
        getContentResolver().update(contactUri, values, null, null);

        Toast.makeText(this, "Successfully assigned ringtone to: " + name, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showDoneDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_done, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(popupView);

        ImageView ivdoned = (ImageView) popupView.findViewById(R.id.ivdoned);
        TextView mMessageTextView = (TextView) popupView.findViewById(R.id.tvdone);
        LinearLayout lineardone = (LinearLayout) popupView.findViewById(R.id.lineardone);

        // Sizes scale from a 720 by 1280 reference: on a 1080 pixel wide screen the box is 556 *
        // 1080 / 720 = 834 pixels wide, multiplying first so integer division loses nothing early.
        lineardone.getLayoutParams().width = 556 * getResources().getDisplayMetrics().widthPixels / 720;
        lineardone.getLayoutParams().height = 280 * getResources().getDisplayMetrics().heightPixels / 1280;

        mMessageTextView.setPadding(
                25 * getResources().getDisplayMetrics().widthPixels / 720, 0,
                25 * getResources().getDisplayMetrics().widthPixels / 720, 0);


        ivdoned.getLayoutParams().width = 191 * getResources().getDisplayMetrics().widthPixels / 720;
        ivdoned.getLayoutParams().height = 81 * getResources().getDisplayMetrics().heightPixels / 1280;


        ivdoned.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor here, so it stops reading data the loader is about to
        // release.
        mAdapter.swapCursor(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit restarts loader 0 with the whole current text, so each keystroke runs a fresh
        // query in place of the previous one.
        Bundle args = new Bundle();
        args.putString("filter", mFilter.getText().toString());
        getLoaderManager().restartLoader(0, args, this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
