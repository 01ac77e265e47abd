/*
 * Immutable pairing of a value with a time and a non-null TimeUnit, compared and hashed on all
 * three fields.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class TimedValue {
    public final TimeUnit unit;
    public final Object value;
    public final long time;

    public TimedValue(Object obj, long j, TimeUnit timeUnit) {
        this.value = obj;
        this.time = j;
        // A null unit fails here with "unit is null" before the field is set; a null value is
        // allowed.
        ObjectHelper.requireNonNull(timeUnit, "unit is null");
        this.unit = timeUnit;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TimedValue) {
            TimedValue timedValue = (TimedValue) obj;
            return ObjectHelper.equals(this.value, timedValue.value) && this.time == timedValue.time && ObjectHelper.equals(this.unit, timedValue.unit);
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.value;
        int hashCode = obj != null ? obj.hashCode() : 0;
        long j = this.time;
        // With a null value and time 0, both inner terms are 0, so the hash is just
        // unit.hashCode().
        return this.unit.hashCode() + (((hashCode * 31) + ((int) (j ^ (j >>> 31)))) * 31);
    }

    public final String toString() {
        // For value "a", time 5 and unit SECONDS, this prints Timed[time=5, unit=SECONDS,
        // value=a].
        StringBuilder am = new StringBuilder("Timed[time=");
        am.append(this.time);
        am.append(", unit=");
        am.append(this.unit);
        am.append(", value=");
        am.append(this.value);
        am.append("]");
        return am.toString();
    }
}
