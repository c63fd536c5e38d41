// Stand-in for the audio cutter module's SongEditActivity (not served): a small cutter screen built in code. Extra
// "path" = input audio; start/end in seconds (end defaults to the duration from ffprobe); save cuts with ffmpeg through
// the FFmpeg stand-in. A cut of a file in the app's files dir becomes files/audio.mp3; any other song's cut goes to
// <external storage>/CutRingTones/<name>.mp3 and is entered in MediaStore as a ringtone, replacing the row of an earlier
// cut there. RESULT_OK with "path" and the uri on save, RESULT_CANCELED on cancel/back. Views carry contentDescription
// "start", "end", "save", "cancel".
package aav.nexon.audiocutter;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SongEditActivity extends AppCompatActivity {
    private File input;
    private EditText start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = new File(getIntent().getStringExtra("path"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView name = new TextView(this);
        name.setText(input.getName());
        root.addView(name);
        start = field(root, "start", 0);
        end = field(root, "end", duration(input));
        Button save = button(root, "save", "Save");
        save.setOnClickListener(v -> save());
        button(root, "cancel", "Cancel").setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(root);
    }

    private EditText field(LinearLayout root, String label, float value) {
        TextView t = new TextView(this);
        t.setText(label + " (s)");
        root.addView(t);
        EditText e = new EditText(this);
        e.setId(android.view.View.generateViewId());
        e.setContentDescription(label);
        e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        e.setText(String.valueOf(value));
        root.addView(e);
        return e;
    }

    private Button button(LinearLayout root, String desc, String text) {
        Button b = new Button(this);
        b.setId(android.view.View.generateViewId());
        b.setContentDescription(desc);
        b.setText(text);
        root.addView(b);
        return b;
    }

    /** Duration in seconds read by ffprobe, 0 when unknown. */
    static float duration(File f) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                    f.getAbsolutePath()).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            p.waitFor();
            return Float.parseFloat(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void save() {
        float s, e;
        try {
            s = Float.parseFloat(start.getText().toString());
            e = Float.parseFloat(end.getText().toString());
        } catch (NumberFormatException ex) {
            s = e = 0;
        }
        if (e <= s) {
            Toast.makeText(this, "End must be after start", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean own = getFilesDir().equals(input.getAbsoluteFile().getParentFile());
        String base = input.getName().replaceFirst("\\.[^.]*$", "");
        File out = own ? new File(getFilesDir(), "audio.mp3")
                : new File(Environment.getExternalStorageDirectory(), "CutRingTones/" + base + ".mp3");
        out.getParentFile().mkdirs();
        int rc = FFmpeg.execute(new String[]{"-y", "-i", input.getAbsolutePath(), "-ss", String.valueOf(s), "-to",
                String.valueOf(e), "-vn", "-acodec", "libmp3lame", out.getAbsolutePath()});
        if (rc != FFmpeg.RETURN_CODE_SUCCESS) {
            Toast.makeText(this, "Cut failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.fromFile(out);
        if (!own) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, base);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.SIZE, out.length());
            values.put(MediaStore.Audio.Media.DURATION, (long) (duration(out) * 1000));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{out.getAbsolutePath()});
            uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        setResult(RESULT_OK, new Intent().putExtra("path", out.getAbsolutePath()).setData(uri));
        finish();
    }
}
