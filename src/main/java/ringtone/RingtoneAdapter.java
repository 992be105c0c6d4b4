/*
 * Lists RingtoneItem titles with a radio mark and passes row positions to its click handlers
 * through view tags. selectItem moves the selection mark. playPreview saves the chosen sound
 * through the AlarmSoundPickerActivity reached via pickerHolder, under one of two key sets chosen
 * by isAntiTheft. It stores the sound as a Uri or an asset path depending on useUri, then plays it
 * once at the activity's volume setting.
 */
package ringtone;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;

import java.util.ArrayList;

import app.listeners.ActionClickHandler;
import app.listeners.HistoryClickHandler;
import app.listeners.SortResultCallback;

@SuppressWarnings("all")
public final class RingtoneAdapter
        extends RecyclerView.Adapter<RingtoneViewHolder> {

    public final ArrayList<RingtoneItem> items;

    /**
     * Its target must be an AlarmSoundPickerActivity; while it is null, playPreview does nothing.
     */
    public SortResultCallback pickerHolder;

    public RingtoneAdapter(ArrayList<RingtoneItem> data) {
        items = data;
    }

    @NonNull
    @Override
    public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rington, parent, false);
        return new RingtoneViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position) {
        RingtoneItem item = items.get(position);
        holder.nameText.setText(item.title);
        if (item.selected) {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_radio_button_uncheck);
        }
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(new ActionClickHandler(this, 1));
        holder.checkButton.setTag(position);
        holder.checkButton.setOnClickListener(new HistoryClickHandler(this, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the first selected item is cleared before pos is marked. If none was selected, the
     * counter ends at items.size(), and that index is passed to notifyItemChanged.
     */
    public void selectItem(int pos) {
        int selected = 0;
        for (RingtoneItem item : items) {
            if (item.selected) {
                item.selected = false;
                break;
            }
            selected++;
        }
        notifyItemChanged(selected);

        // pos must be a valid index; if it is the row just cleared, that row is marked again.
        RingtoneItem item = items.get(pos);
        item.selected = true;
        notifyItemChanged(pos);
    }

    public void playPreview(int pos) {
        SortResultCallback callback = pickerHolder;
        if (callback != null) {
            AlarmSoundPickerActivity activity = (AlarmSoundPickerActivity) callback.target;
            // Reads from the activity's ringtones list rather than this adapter's items, so both
            // lists must share positions.
            RingtoneItem item = activity.ringtones.get(pos);
            // Store the chosen sound for the anti-theft alarm or for the full-charge reminder
            if (activity.isAntiTheft) {
                activity.settings.setString("COLUMN_ANTI_THEFT_ALARM_SOUND", item.title);
                if (item.useUri) {
                    activity.settings.setString("COLUMN_ANTI_THEFT_ALARM_SOUND_PATH", item.uri.toString());
                } else {
                    activity.settings.setString("COLUMN_ANTI_THEFT_ALARM_SOUND_PATH", item.path);
                }
            } else {
                activity.staticValues.setString("KEY_FULL_REMINDER_ALARM_SOUND", item.title);
                if (item.useUri) {
                    activity.staticValues.setString("KEY_FULL_REMINDER_ALARM_SOUND_PATH", item.uri.toString());
                } else {
                    activity.staticValues.setString("KEY_FULL_REMINDER_ALARM_SOUND_PATH", item.path);
                }
            }
            // Any earlier preview is stopped and released first, so the activity holds at most one
            // player.
            try {
                MediaPlayer player = activity.mediaPlayer;
                if (player != null) {
                    player.stop();
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                AudioManager audioManager = activity.audioManager;
                if (audioManager != null) {
                    // Volume is a percentage of the notification stream maximum; for example,
                    // volume 50 with maxVolume 7 gives (int) 3.5, which is 3.
                    float ratio = activity.volume / 100.0F;
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                            (int) (activity.maxVolume * ratio), 0);
                }
                activity.mediaPlayer = new MediaPlayer();
                activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                if (item.useUri) {
                    activity.mediaPlayer.setDataSource(activity, item.uri);
                } else {
                    // Non-Uri sounds are read from the app's assets. The descriptor's offset and
                    // length pick the file's bytes within the package, and the descriptor is
                    // closed once the player has them.
                    AssetFileDescriptor descriptor = activity.getAssets().openFd(item.path);
                    activity.mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                }
                // prepare blocks until the player is ready, so start can follow directly; any
                // failure up to here is printed and the preview is skipped.
                activity.mediaPlayer.prepare();
                // With looping off, completion or a finished seek stops the player, so the sound
                // plays once.
                activity.mediaPlayer.setOnCompletionListener(MediaPlayer::stop);
                activity.mediaPlayer.setOnSeekCompleteListener(MediaPlayer::stop);
                activity.mediaPlayer.setLooping(false);
                activity.mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
