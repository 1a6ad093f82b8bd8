package com.fp.dto.query;

/**
 * estos son los tipos de filtro
 * 
 */
public enum FilterTypes {
    EQUAL("="), DIFFERENT("!="), MAYOR(">"), GREATERTHAN("<"), LESSOREQUAL(">="), GREATOREQUAL("<=");

    /**
     * condicion del criterio
     */
    private String criteriacondition;

    private FilterTypes(String criteriacondition) {
        this.criteriacondition = criteriacondition;
    }

    /**
     * devuelve la constante utilizada para indicar los filtros para los campos de un dto
     * 
     * @param criteriacondition
     * @return
     * @throws Exception
     */
    public static FilterTypes getFilterTypes(String criteriacondition) throws Exception {
        FilterTypes em = null;
        for (FilterTypes obj : values()) {
            if (obj.criteriacondition.compareTo(criteriacondition) == 0) {
                em = obj;
            }
        }
        return em;
    }

}
