/*
 * A mutable pair of two objects with value equality. equals and hashCode compare both members with
 * equals, and null matches only null. toString wraps the members in labels from a table
 * XOR-decoded when the class loads. The copy constructor and clone copy the two references, not
 * the objects they point to.
 */
package de.almenex.NasheTVBox;

public class ObjectPair {
    // -- fields

    public Object first;
    /**
     * Both members are public and can be reassigned, so changing one after the pair is used as a
     * hash key changes its hash.
     */
    public Object second;

    /**
     * Used by toString: index 2 goes before first, 0 between the members and 1 after second.
     */
    private static final String[] labels = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};

    // -- constructors

    public ObjectPair() {
        this.first = null;
        this.second = null;
    }

    /**
     * Copies references only, so both pairs then share the same member objects.
     */
    public ObjectPair(ObjectPair pair) {
        this.first = pair.first;
        this.second = pair.second;
    }

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // -- methods

    public boolean sameAs(ObjectPair rhs) {
        // A null rhs gives false. For example, (null, "a") matches (null, "a") but not ("a",
        // null).
        return rhs != null &&
                (first == null ? rhs.first == null : first.equals(rhs.first)) &&
                (second == null ? rhs.second == null : second.equals(rhs.second));
    }

    // -- helpers

    // ---- overrides

    @Override
    public synchronized Object clone() {
        // Returns a new ObjectPair without calling super.clone, so a subclass instance is cloned
        // into a plain ObjectPair.
        return new ObjectPair(this);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses, which are compared by their two members only.
        return obj instanceof ObjectPair && sameAs((ObjectPair) obj);
    }

    @Override
    public int hashCode() {
        int firstHash = first == null ? 0 : first.hashCode();
        int secondHash = second == null ? 0 : second.hashCode();

        // XOR makes the hash symmetric: (a, b) and (b, a) hash the same, and (a, a) hashes to 0.
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        // String concatenation turns a null member into the text null.
        return labels[2] + first + labels[0] + second + labels[1];
    }

    // ---- private

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(char[] s) {
        // The input array is changed in place, and the result is interned so equal results share
        // one instance.
        final int size = s.length;

        for (int si = 0; size > si; si++) {
            int mv = 0;

            switch (si % 5) {
                case 0:
                    mv = 0x7F;
                    break;
                case 1:
                    mv = 0x49;
                    break;
                case 2:
                    mv = 0x63;
                    break;
                case 3:
                    mv = 0x20;
                    break;
                default:
                    mv = 0x76;
            }

            int v = s[si];
            v ^= mv;
            s[si] = (char) v;
        }

        return new String(s).intern();
    }

    private static char[] toChars(String v) {
        char[] chars = v.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x76;
        }

        return chars;
    }
}
