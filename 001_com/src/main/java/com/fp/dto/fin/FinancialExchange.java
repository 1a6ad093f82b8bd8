/*
 * Carries the two sides of a currency exchange as plain mutable state. Each of the origin and
 * destiny sides has a currency code, a BigDecimal amount, an account and an Integer company.
 * Purchase and sale rates, an accounting code, event strings and an itemcode sit alongside them.
 * No method computes anything: every getter returns its stored field and every setter overwrites
 * it, so keeping the values consistent is left to callers.
 */
package com.fp.dto.fin;

import com.fp.dto.AbstractDataTransport;

import java.math.BigDecimal;

public class FinancialExchange extends AbstractDataTransport {

  /**
   * When instances go through Java serialization, this pinned id must match the one in the stream,
   * so changing it makes previously serialized objects fail to load.
   */
  private static final long serialVersionUID = 1L;

  private Integer itemcode;
  private String origincurrency;
  /**
   * Amounts are nullable BigDecimal references, and nothing here checks that destinyamount agrees
   * with originamount and a rate.
   */
  private BigDecimal originamount;
  private String originaccount;
  private Integer origincompany;
  private String destinycurrency;
  private BigDecimal destinyamount;
  private String destinyaccount;
  private Integer destinycompany;
  private String accountantcode;
  private BigDecimal purchaserate;
  private BigDecimal salerate;
  private String event;
  private String eventmodule;
  /**
   * This field is primitive, so it starts false and can never be null, unlike the boxed and
   * reference fields above, which start null.
   */
  private boolean calculateOrigin;

  private String financial;

  @Override
  public Object cloneMe() throws CloneNotSupportedException {
    return this.clone();
  }


  public Integer getItemcode() {
    return itemcode;
  }

  public void setItemcode(Integer itemcode) {
    this.itemcode = itemcode;
  }


  public String getOrigincurrency() {
    return origincurrency;
  }

  public void setOrigincurrency(String origincurrency) {
    this.origincurrency = origincurrency;
  }


  public BigDecimal getOriginamount() {
    return originamount;
  }

  public void setOriginamount(BigDecimal originamount) {
    this.originamount = originamount;
  }


  public String getOriginaccount() {
    return originaccount;
  }

  public void setOriginaccount(String originaccount) {
    this.originaccount = originaccount;
  }


  public Integer getOrigincompany() {
    return origincompany;
  }

  public void setOrigincompany(Integer origincompany) {
    this.origincompany = origincompany;
  }


  public String getDestinycurrency() {
    return destinycurrency;
  }

  public void setDestinycurrency(String destinycurrency) {
    this.destinycurrency = destinycurrency;
  }


  public BigDecimal getDestinyamount() {
    return destinyamount;
  }

  public void setDestinyamount(BigDecimal destinyamount) {
    this.destinyamount = destinyamount;
  }


  public String getDestinyaccount() {
    return destinyaccount;
  }

  public void setDestinyaccount(String destinyaccount) {
    this.destinyaccount = destinyaccount;
  }


  public Integer getDestinycompany() {
    return destinycompany;
  }

  public void setDestinycompany(Integer destinycompany) {
    this.destinycompany = destinycompany;
  }


  public String getAccountantcode() {
    return accountantcode;
  }

  public void setAccountantcode(String accountantcode) {
    this.accountantcode = accountantcode;
  }


  public BigDecimal getPurchaserate() {
    return purchaserate;
  }

  public void setPurchaserate(BigDecimal purchaserate) {
    this.purchaserate = purchaserate;
  }


  public BigDecimal getSalerate() {
    return salerate;
  }

  public void setSalerate(BigDecimal salerate) {
    this.salerate = salerate;
  }


  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }


  public String getEventmodule() {
    return eventmodule;
  }

  public void setEventmodule(String eventmodule) {
    this.eventmodule = eventmodule;
  }


  public boolean isCalculateOrigin() {
    return calculateOrigin;
  }

  public void setCalculateOrigin(boolean calculateOrigin) {
    this.calculateOrigin = calculateOrigin;
  }


  public String getFinancial() {
    return financial;
  }

  public void setFinancial(String financial) {
    this.financial = financial;
  }
}
