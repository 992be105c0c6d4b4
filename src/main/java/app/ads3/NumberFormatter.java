package app.ads3;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NumberFormatter implements ListenerCallback, SingletonMarker {
    public static final NumberFormatter INSTANCE = new NumberFormatter();
    public static final DefaultListener defaultListener = new DefaultListener();
    public static final NumberFormatter sharedInstance;

    static {
        new UtilModule(0);
        sharedInstance = new NumberFormatter();
    }

    @Override
    public void invoke(Object obj) {
        ListenerEntry entry = (ListenerEntry) obj;
        if (entry.released) {
            return;
        }
        entry.owner.release(entry.listener);
        entry.released = true;
    }

    public static KeyListSummary toKeysetSummary(KeyEntrySet keySet) {
        ArrayList arrayList = new ArrayList();
        EntryAnnotations empty = EntryAnnotations.EMPTY;
        EntryAnnotations annotations = keySet.annotations;
        for (List list : keySet.entries.values()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                KeyEntry entry = (KeyEntry) it.next();
                int status = entry.status - 2;
                KeyState state = status != 1 ? status != 2 ? status != 3 ? null : KeyState.DESTROYED : KeyState.DISABLED : KeyState.ENABLED;
                if (state == null) {
                    throw new IllegalStateException("Unknown key status");
                }
                int keyId = entry.keyId;
                String typeUrl = entry.typeUrl;
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring(34);
                }
                arrayList.add(new KeyEntrySummary(state, keyId, typeUrl, com.applovin.exoplayer2.b0_2.d(entry.outputPrefix)));
            }
        }
        KeyEntry primary = keySet.primary;
        Integer primaryId = primary == null ? null : Integer.valueOf(primary.keyId);
        try {
            if (primaryId != null) {
                int primaryValue = primaryId;
                int size = arrayList.size();
                int i = 0;
                int entryId;
                do {
                    if (i >= size) {
                        throw new GeneralSecurityException("primary key ID is not present in entries");
                    }
                    entryId = ((KeyEntrySummary) arrayList.get(i)).keyId;
                    i++;
                } while (entryId != primaryValue);
            }
            return new KeyListSummary(annotations, Collections.unmodifiableList(arrayList), primaryId);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void requireNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    public static String formatMetricLocalized(double d) {
        String strBuild;
        if (d < 1000000.0d) {
            double d2 = d / 1000.0d;
            if (d2 < 10.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.##", d2);
            } else if (d2 < 100.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.#", d2);
            } else {
                strBuild = androidx.browser.browseractions.a_2.b("#", d2);
            }
        } else if (d < 1.0E9d) {
            double d3 = d / 1000000.0d;
            if (d3 < 10.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.##", d3);
            } else if (d3 < 100.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.#", d3);
            } else {
                strBuild = androidx.browser.browseractions.a_2.b("#", d3);
            }
        } else {
            double d4 = d / 1.0E9d;
            if (d4 < 10.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.##", d4);
            } else if (d4 < 100.0d) {
                strBuild = androidx.browser.browseractions.a_2.b("#.#", d4);
            } else {
                strBuild = androidx.browser.browseractions.a_2.b("#", d4);
            }
        }
        return androidx.appcompat.view.a_2.b(strBuild, "").replace(',', '.');
    }

    public static String metricSuffix(double d) {
        StringBuilder sb = new StringBuilder();
        if (d < 1000000.0d) {
            sb.append("");
        } else if (d < 1000000000.0d) {
            sb.append("");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    public static String formatMetric(double d) {
        String strB;
        if (d < 1000000.0d) {
            double d2 = d / 1000.0d;
            if (d2 < 10.0d) {
                strB = androidx.browser.browseractions.a_2.b("#.##", d2);
            } else {
                strB = d2 < 100.0d ? androidx.browser.browseractions.a_2.b("#.#", d2) : androidx.browser.browseractions.a_2.b("#", d2);
            }
        } else if (d < 1.0E9d) {
            double d3 = d / 1000000.0d;
            if (d3 < 10.0d) {
                strB = androidx.browser.browseractions.a_2.b("#.##", d3);
            } else {
                strB = d3 < 100.0d ? androidx.browser.browseractions.a_2.b("#.#", d3) : androidx.browser.browseractions.a_2.b("#", d3);
            }
        } else {
            double d4 = d / 1.0E9d;
            if (d4 < 10.0d) {
                strB = androidx.browser.browseractions.a_2.b("#.##", d4);
            } else {
                strB = d4 < 100.0d ? androidx.browser.browseractions.a_2.b("#.#", d4) : androidx.browser.browseractions.a_2.b("#", d4);
            }
        }
        return strB.replace(',', '.');
    }
}
