/*
 * Caches the views of one ringtone row, so RingtoneAdapter can set the title and check mark on
 * every bind. It also uses them to tag the row and check button with a position and attach their
 * click handlers.
 */
package ringtone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;

public final class RingtoneViewHolder
        extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final ImageView checkImage;
    public final FrameLayout checkButton;
    public final RelativeLayout itemLayout;

    public RingtoneViewHolder(@NonNull View itemView) {
        super(itemView);
        this.nameText = itemView.findViewById(R.id.tv_ringtone_name);
        this.checkImage = itemView.findViewById(R.id.img_check);
        this.checkButton = itemView.findViewById(R.id.btn_check);
        this.itemLayout = itemView.findViewById(R.id.btn_item);
    }

}
