/*
 * Composite key of TGENECATALOGDETAIL made of two non-null string columns, catalog and catalog
 * code, both excluded from UPDATE statements. A key matches another only when both strings are
 * equal, because equals and hashCode use both.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENECATALOGDETAIL. */
@Embeddable
public class TgeneCatalogDetailKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "CATALOG", nullable = false, updatable = false)
    private String catalog;
    @Column(name = "CATALOGCODE", nullable = false, updatable = false)
    private String catalogcode;

    public TgeneCatalogDetailKey() {
    }

    /**
     * Takes catalog first, then catalogcode.
     */
    public TgeneCatalogDetailKey(String pCatalog, String pCatalogcode) {
        this.catalog = pCatalog;
        this.catalogcode = pCatalogcode;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String pCatalog) {
        this.catalog = pCatalog;
    }

    public String getCatalogcode() {
        return catalogcode;
    }

    public void setCatalogcode(String pCatalogcode) {
        this.catalogcode = pCatalogcode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneCatalogDetailKey)) {
            return false;
        }
        TgeneCatalogDetailKey o = (TgeneCatalogDetailKey) pOther;
        // String.equals is case-sensitive, so "A" and "a" give unequal keys; two null fields
        // compare equal.
        return Objects.equals(catalog, o.catalog)
                && Objects.equals(catalogcode, o.catalogcode);
    }

    @Override
    public int hashCode() {
        // Mixes both strings in field order. A null field contributes 0, so a key with both fields
        // null hashes to 31*(31*1+0)+0 = 961.
        return Objects.hash(catalog, catalogcode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Nothing is copied beyond what clone() returns; both fields are immutable Strings.
        return this.clone();
    }
}
