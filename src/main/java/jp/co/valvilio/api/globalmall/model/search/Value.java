/*
 * Wraps one string, possibly null, so that equality, hash code and toString all follow that text;
 * two Values are equal when their texts are equal or both null.
 */
package jp.co.valvilio.api.globalmall.model.search;

public class Value {

    private String text;

    public Value(String str) {
        this.text = str;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Value)) return false;

        Value value = (Value) o;

        if (text != null ? !text.equals(value.text) : value.text != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
