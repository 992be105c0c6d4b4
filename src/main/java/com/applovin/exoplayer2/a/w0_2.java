/*
 * Listener event that hands a stored callback and the listener to a_2.h or a_2.c0, depending on a
 * mode number.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class w0_2 implements p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;

    public w0_2(b_2.a_2 callback, int mode) {
        this.c = mode;
        this.d = callback;
    }

    @Override
    public void invoke(Object obj) {

        // Mode 0 calls a_2.h, and any other mode calls a_2.c0.
        switch (c) {
            case 0:
                a_2.h(d, (b_2) obj);
                return;
            case 1:
            default:
                a_2.c0(d, (b_2) obj);
                return;
        }
    }
}
