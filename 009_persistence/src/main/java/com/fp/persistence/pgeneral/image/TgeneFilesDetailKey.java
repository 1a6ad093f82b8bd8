/*
 * Composite key of TGENEFILESDETAIL pairing an integer code with a DATETO timestamp, so one code
 * can have several rows that differ by end date. The no-argument constructor leaves dateto at the
 * value from FormatDates.getDefaultExpiryTimestamp. The two-argument constructor overwrites it
 * with whatever is passed, null included.
 */
package com.fp.persistence.pgeneral.image;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;
import com.fp.persistence.commondb.helper.FormatDates;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEFILESDETAIL; sin fecha hasta indicada es la del registro vigente. */
@Embeddable
public class TgeneFilesDetailKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "CODE", nullable = false, updatable = false)
    private Integer code;
    /**
     * Set when each key is created, before any constructor body runs.
     */
    @Column(name = "DATETO", nullable = false, updatable = false)
    private Timestamp dateto = FormatDates.getDefaultExpiryTimestamp();

    public TgeneFilesDetailKey() {
    }

    public TgeneFilesDetailKey(Integer pCode, Timestamp pDateto) {
        this.code = pCode;
        this.dateto = pDateto;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer pCode) {
        this.code = pCode;
    }

    public Timestamp getDateto() {
        return dateto;
    }

    public void setDateto(Timestamp pDateto) {
        this.dateto = pDateto;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneFilesDetailKey)) {
            return false;
        }
        TgeneFilesDetailKey o = (TgeneFilesDetailKey) pOther;
        // Timestamp equality includes nanoseconds, so two timestamps at the same millisecond but
        // with different nanos give unequal keys.
        return Objects.equals(code, o.code)
                && Objects.equals(dateto, o.dateto);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, dateto);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
