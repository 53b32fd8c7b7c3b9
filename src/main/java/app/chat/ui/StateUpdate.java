package app.chat.ui;

/** Sets an int state (classId 0 and 1) or removes an index from a list (classId 2). */
public final class StateUpdate implements R6.a_2 {
    public final int classId;
    public final Object target;
    public final int value;

    /**
     * The first argument is the stored value and the third selects the branch. Branches 0 and 1
     * act the same.
     */
    public StateUpdate(int i, H0.d0_2 mutableState, int i2) {
        this.classId = i2;
        this.target = mutableState;
        this.value = i;
    }

    public StateUpdate(int value, R0.s_2 list) {
        this.classId = 2;
        this.target = list;
        this.value = value;
    }

    @Override
    public final Object b() {
        switch (this.classId) {
            case 0:
                // The int is boxed before it is stored in the state.
                Integer numValueOf = Integer.valueOf(this.value);
                ((H0.d0_2) this.target).setValue(numValueOf);
                return D6.v_2.a;
            case 1:
                Integer numValueOf2 = Integer.valueOf(this.value);
                ((H0.d0_2) this.target).setValue(numValueOf2);
                return D6.v_2.a;
            // Any classId other than 0 or 1 lands here, including a third argument from the first
            // constructor.
            default:
                ((R0.s_2) this.target).remove(this.value);
                return D6.v_2.a;
        }
    }
}
