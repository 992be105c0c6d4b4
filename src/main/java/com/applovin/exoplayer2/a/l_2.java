/*
 * Listener event that forwards a stored callback and flag to one of two a_2 handlers, chosen by a
 * mode number.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class l_2 implements p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;
    public final boolean e;

    public l_2(b_2.a_2 callback, boolean enabled, int mode) {
        this.c = mode;
        this.d = callback;
        this.e = enabled;
    }

    @Override
    public void invoke(Object obj) {
        // Mode 0 calls a_2.A, and 1 or any other value calls a_2.i.
        switch (c) {
            case 0:
                a_2.A(d, e, (b_2) obj);
                return;
            case 1:
            default:
                a_2.i(d, e, (b_2) obj);
                return;
        }
    }
}
