/*
 * Shows a language picker screen, marks the saved choice, and applies a chosen language to the
 * app's resources. The saved choice is a code string stored under "KEY_LANGUAGE_LOCATION" in
 * StaticValueDatabase. showSelectedLanguage reads that value to mark one row, and setLanguage
 * turns a code into a Locale, updates the resource configuration and saves the code. onCreate must
 * create the preference store before either method runs, because both read it. All row and
 * back-button clicks go to one ActionClickListener.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

import java.util.Locale;

import app.charging.data.StaticValueDatabase;
import app.listeners.ActionClickListener;
import app.dialog.DeviceUtils;

public class LanguageActivity extends AppCompatActivity {

    /**
     * Mode value passed to the ActionClickListener constructor below.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Stays null until onCreate assigns it, so showSelectedLanguage and setLanguage must not run
     * before onCreate.
     */
    public StaticValueDatabase prefs;

    /**
     * Built during field initialization, before onCreate, and handed this activity; the one
     * instance is shared by every row and the back button.
     */
    public ActionClickListener clickListener = new ActionClickListener(this, DEFAULT_MODE);

    /**
     * Hides all 21 marker images first so that at most one can end up visible; if the stored code
     * matches no branch, every marker stays hidden.
     */
    public final void showSelectedLanguage() {
        String language = prefs.getString("KEY_LANGUAGE_LOCATION");
        findViewById(R.id.img_default).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_en).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_vi).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ja).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_de).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_zh_cn).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_zh_tw).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_fr).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ru).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_es).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_es_us).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_hi).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_pt).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_in).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_th).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ko).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_tr).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ar).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_it).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ms).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_bn).setVisibility(View.INVISIBLE);

        // "N/A" is the default entry; codes with a region use a space, such as "zh CN", the same
        // format setLanguage splits. Matching ignores case, so "EN" marks the English row.
        if (language.equalsIgnoreCase("N/A")) {
            findViewById(R.id.img_default).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("en")) {
            findViewById(R.id.img_en).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("vi")) {
            findViewById(R.id.img_vi).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("ja")) {
            findViewById(R.id.img_ja).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("de")) {
            findViewById(R.id.img_de).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("zh CN")) {
            findViewById(R.id.img_zh_cn).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("zh TW")) {
            findViewById(R.id.img_zh_tw).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("fr")) {
            findViewById(R.id.img_fr).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("ru")) {
            findViewById(R.id.img_ru).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("es")) {
            findViewById(R.id.img_es).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("es US")) {
            findViewById(R.id.img_es_us).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("hi")) {
            findViewById(R.id.img_hi).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("pt")) {
            findViewById(R.id.img_pt).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("in")) {
            findViewById(R.id.img_in).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("th")) {
            findViewById(R.id.img_th).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("ko")) {
            findViewById(R.id.img_ko).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("ar")) {
            findViewById(R.id.img_ar).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("tr")) {
            findViewById(R.id.img_tr).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("it")) {
            findViewById(R.id.img_it).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("ms")) {
            findViewById(R.id.img_ms).setVisibility(View.VISIBLE);
        } else if (language.equalsIgnoreCase("bn")) {
            findViewById(R.id.img_bn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reconfigures resources only when the argument, lowercased, differs from the stored value.
     * The stored value is saved at the end in every case.
     */
    public final void setLanguage(String language) {
        String preLang = prefs.getString("KEY_LANGUAGE_LOCATION");
        if (!language.toLowerCase().equals(preLang)) {
            // Read only so that the "n/a" choice can be replaced by the stored default code.
            String defaultLanguage = prefs.getString("KEY_LANGUAGE_LOCATION_DEFAULT");
            // "n/a" selects the stored default language
            String update;
            if (language.equalsIgnoreCase("n/a")) {
                update = defaultLanguage;
            } else update = language;

            // Splits on a single space. For example, "es US" gives ["es","US"], which becomes
            // Locale("es","US"), and "fr" gives Locale("fr"). Any parts after the second are
            // ignored.
            String[] tmpLang = update.split(" ");

            Locale locale;
            if (tmpLang.length > 1) {
                locale = new Locale(tmpLang[0], tmpLang[1]);
            } else {
                locale = new Locale(tmpLang[0]);
            }

            // Sets the process-wide default locale and pushes the same locale into the base
            // context's resources, so later resource lookups resolve in the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The screen is not recreated here, so the two texts below are reloaded by hand to
            // show the new language at once.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            ((TextView) findViewById(R.id.tv_title)).setText(R.string.language);
            ((TextView) findViewById(R.id.tv_default)).setText(R.string.language_default);
        }

        // Saves the raw argument, not the resolved default, so "n/a" stays stored as "n/a" and
        // showSelectedLanguage can mark the default row.
        prefs.setString("KEY_LANGUAGE_LOCATION", language);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before showSelectedLanguage looks up its marker views.
        setContentView(R.layout.activity_language);

        // Created before showSelectedLanguage, which reads from it.
        prefs = new StaticValueDatabase(getApplicationContext());

        showSelectedLanguage();

        FrameLayout btn_back = (FrameLayout) findViewById(R.id.btn_back);
        RelativeLayout btnDefault = (RelativeLayout) findViewById(R.id.btn_default);
        RelativeLayout btnEn = (RelativeLayout) findViewById(R.id.btn_en);
        RelativeLayout btnVi = (RelativeLayout) findViewById(R.id.btn_vi);
        RelativeLayout btnJa = (RelativeLayout) findViewById(R.id.btn_ja);
        RelativeLayout btnDe = (RelativeLayout) findViewById(R.id.btn_de);
        RelativeLayout btnZhCn = (RelativeLayout) findViewById(R.id.btn_zh_cn);
        RelativeLayout btnZhTw = (RelativeLayout) findViewById(R.id.btn_zh_tw);
        RelativeLayout btnFr = (RelativeLayout) findViewById(R.id.btn_fr);
        RelativeLayout btnRu = (RelativeLayout) findViewById(R.id.btn_ru);
        RelativeLayout btnEs = (RelativeLayout) findViewById(R.id.btn_es);
        RelativeLayout btnEsUs = (RelativeLayout) findViewById(R.id.btn_es_us);
        RelativeLayout btnHi = (RelativeLayout) findViewById(R.id.btn_hi);
        RelativeLayout btnPt = (RelativeLayout) findViewById(R.id.btn_pt);
        RelativeLayout btnIn = (RelativeLayout) findViewById(R.id.btn_in);
        RelativeLayout btnTh = (RelativeLayout) findViewById(R.id.btn_th);
        RelativeLayout btnKo = (RelativeLayout) findViewById(R.id.btn_ko);
        RelativeLayout btnTr = (RelativeLayout) findViewById(R.id.btn_tr);
        RelativeLayout btnAr = (RelativeLayout) findViewById(R.id.btn_ar);
        RelativeLayout btnIt = (RelativeLayout) findViewById(R.id.btn_it);
        RelativeLayout btnMs = (RelativeLayout) findViewById(R.id.btn_ms);
        RelativeLayout btnBn = (RelativeLayout) findViewById(R.id.btn_bn);

        // The back button and all 21 rows share the one listener instance.
        btn_back.setOnClickListener(clickListener);
        btnDefault.setOnClickListener(clickListener);
        btnEn.setOnClickListener(clickListener);
        btnVi.setOnClickListener(clickListener);
        btnJa.setOnClickListener(clickListener);
        btnDe.setOnClickListener(clickListener);
        btnZhCn.setOnClickListener(clickListener);
        btnZhTw.setOnClickListener(clickListener);
        btnFr.setOnClickListener(clickListener);
        btnRu.setOnClickListener(clickListener);
        btnEs.setOnClickListener(clickListener);
        btnEsUs.setOnClickListener(clickListener);
        btnHi.setOnClickListener(clickListener);
        btnPt.setOnClickListener(clickListener);
        btnIn.setOnClickListener(clickListener);
        btnTh.setOnClickListener(clickListener);
        btnKo.setOnClickListener(clickListener);
        btnTr.setOnClickListener(clickListener);
        btnAr.setOnClickListener(clickListener);
        btnIt.setOnClickListener(clickListener);
        btnMs.setOnClickListener(clickListener);
        btnBn.setOnClickListener(clickListener);

        // Tints the status bar area with the app background color.
        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));

        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Asks the runtime for a garbage collection when the screen is destroyed; the runtime may
        // treat this only as a hint.
        Runtime.getRuntime().gc();
    }
}
