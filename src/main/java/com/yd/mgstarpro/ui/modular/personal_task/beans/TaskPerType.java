/*
 * Tags a TaskPerResult with one of two kinds, parcelled by ordinal position.
 */
package com.yd.mgstarpro.ui.modular.personal_task.beans;

public enum TaskPerType {

    PERSON_TYPE_COMPANY,
    PERSON_TYPE_POINT;
}
