/*
 * Listener event that forwards a callback and a payload to a_2.o or a_2.u, depending on a mode
 * number. The payload's type has to match the mode.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;

public final class x0_2 implements p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final Object e;

    public x0_2(b_2.a_2 callback, Object payload, int mode) {
        this.c = mode;
        this.d = callback;
        this.e = payload;
    }

    @Override
    public void invoke(Object obj) {

        // Mode 0 casts the payload to Exception, and any other mode casts it to an.a_2. A
        // mismatched payload throws ClassCastException.
        switch (c) {
            case 0:
                a_2.o(d, (Exception) e, (b_2) obj);
                return;
            case 1:
            default:
                a_2.u(d, (an.a_2) e, (b_2) obj);
                return;
        }
    }
}
