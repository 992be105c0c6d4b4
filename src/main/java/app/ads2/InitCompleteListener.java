package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Usable wherever a completion listener is required; the status argument is ignored.
 */
public final class InitCompleteListener implements OnInitializationCompleteListener {

    // Слушатель завершения инициализации
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Пусто — инициализация выполняется без дополнительной обработки
    }
}
