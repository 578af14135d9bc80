package com.huawei.hwm.logger.pml.ntv;

import java.util.ArrayList;
import java.util.List;

/**
 * List value of a unit: its child units in text order, e.g. b and c of "a(b(1) c(2))".
 */
public class ValueList extends ValueBase {
    private final List<Unit> units = new ArrayList<>();

    public void add(Unit unit) {
        units.add(unit);
    }

    public int size() {
        return units.size();
    }

    public Unit get(int index) {
        return units.get(index);
    }

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Unit unit : units) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(unit);
        }
        return builder.toString();
    }
}
