/*
 * Applies a stored int to an object it receives, in one of two ways chosen by id.
 */
package co.belrabex.hyperkyc.utils.extensions;

import a1.K_2;
import a1.L_2;

import d1.g_2;

import i1.h_2;

public final class IntActionConsumer implements g_2 {
    // Selects which action is applied to the received object.
    public final int id;
    public final int value;

    /**
     * This constructor fixes id at 7, so invoke always takes the default branch with value i.
     */
    public IntActionConsumer(i1.a_2 source, int i, L_2 first, L_2 second) {
        this.id = 7;
        this.value = i;
    }

    @Override
    public void invoke(Object it) {
        int i = this.id;
        int i2 = this.value;
        // Id 6 passes the value to r on a K_2. Every other id casts the object to h_2.
        switch (i) {
            case 6:
                ((K_2) it).r(i2);
                return;
            default:
                h_2 target = (h_2) it;
                // A value of 1 also sets u to true, and other values leave u unchanged. k is set
                // in every case, so value 3 gives k = 3.
                if (i2 == 1) {
                    target.u = true;
                }
                target.k = i2;
                return;
        }
    }

    /**
     * The argument order is value first and id second, the reverse of the field order.
     */
    public IntActionConsumer(int i, int i2) {
        this.id = i2;
        this.value = i;
    }
}
