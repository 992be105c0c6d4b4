package com.applovin.exoplayer2.a;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;

public final class s_2 implements p_2.b_2, g_2.a_2 {
    public static void a(AppCompatActivity appCompatActivity, int colorRes, ImageView imageView) {
        // colorRes is a color resource id, resolved through the activity's resources before being
        // applied as a filter.
        imageView.setColorFilter(appCompatActivity.getResources().getColor(colorRes));
    }

    @Override
    public void invoke(Object obj, m_2 flags) {
        // flags are passed through unchanged.
        a_2.i0((b_2) obj, flags);
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Bundle restoration is delegated to ab.e.
        return ab.e.b(bundle);
    }
}
