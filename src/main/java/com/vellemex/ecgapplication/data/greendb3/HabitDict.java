package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_habit_dict".
 */
public class HabitDict extends DataRow {

    public HabitDict() {
    }

    /**
     * This class has no fields of its own. HabitDictDao sets its table.
     */
    public HabitDict(Long id, String data) {
        super(id, data);
    }

}
