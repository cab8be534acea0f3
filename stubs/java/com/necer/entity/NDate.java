/* Stand-in for NCalendar 4.x (com.necer, not served): a calendar date (公历; no lunar data here). */
package com.necer.entity;

import org.joda.time.LocalDate;

import java.io.Serializable;

public class NDate implements Serializable {

    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
