/*
 * Holds one financial item's data as mutable state. That data includes an item code, an amount
 * with its currency, the account and company, quota numbers, branch and office routing, and status
 * and catalog strings. It also has begin and expiration dates, an exchange quote and module,
 * product and subproduct strings. Callers fill it either through the no-arg constructor plus
 * setters, or through the three-argument constructor for the core values. Accessors store and
 * return references unchanged, with no validation. cloneMe copies it through super.clone(), and
 * toString renders a short subset of fields.
 */
package com.fp.dto.fin;

import com.fp.dto.AbstractDataTransport;

import java.math.BigDecimal;
import java.sql.Date;

public class FinancialItem extends AbstractDataTransport implements Cloneable {

  private static final long serialVersionUID = 1L;

  private Integer itemCode;
  private String account;
  private Integer companyAccount;
  private Integer quotaNumber;
  private Integer quotaSequence;
  private String accountingCode;
  private Integer destinyBranch;
  private Integer destinyOffice;
  private Integer originBranch;
  private Integer originOffice;
  private BigDecimal amount;
  /**
   * The currency code is kept under the name currecy, which its getter, setter and toString all
   * use.
   */
  private String currecy;
  private String accountStatus;
  private boolean repeating = false;
  private String overdrawCatalog;
  private String overdrawCatalogCode;
  private String creditType;
  private String operationStatus;
  /**
   * java.sql.Date is mutable, and the setters and getters store and return the same instance, so
   * changing a Date after setting it also changes this item.
   */
  private Date beginingDate;
  private Date expirationDate;
  /**
   * Explicitly initialized to true, so every new item has it set unless a caller clears it;
   * repeating above is initialized false, the same as Java's default.
   */
  private boolean updateBalance = true;
  /**
   * Nullable like amount, and nothing here ties it to amount or currecy.
   */
  private BigDecimal exchangeQuote;
  private String accountmodule;
  private String accountproduct;
  private String accountsubproduct;

  public FinancialItem() {
  }

  /**
   * Sets only itemCode, amount and currecy, leaving every other field at its initializer. The
   * signature declares Exception, so callers must catch or rethrow it even though the body only
   * assigns.
   */
  public FinancialItem(Integer pItemCode, BigDecimal pAmount, String pCurrency) throws Exception {
    this.itemCode = pItemCode;
    this.amount = pAmount;
    this.currecy = pCurrency;
  }

  @Override
  public FinancialItem cloneMe() throws CloneNotSupportedException {
    // The class implements Cloneable, so if super.clone() reaches Object.clone the copy is
    // shallow. Strings and BigDecimals are immutable and can be shared, but beginingDate and
    // expirationDate then point at the same Date objects in both items.
    return (FinancialItem)super.clone();
  }


  public Integer getItemCode() {
    return itemCode;
  }

  public void setItemCode(Integer itemCode) {
    this.itemCode = itemCode;
  }


  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }


  public Integer getCompanyAccount() {
    return companyAccount;
  }

  public void setCompanyAccount(Integer companyAccount) {
    this.companyAccount = companyAccount;
  }


  public Integer getQuotaNumber() {
    return quotaNumber;
  }

  public void setQuotaNumber(Integer quotaNumber) {
    this.quotaNumber = quotaNumber;
  }


  public Integer getQuotaSequence() {
    return quotaSequence;
  }

  public void setQuotaSequence(Integer quotaSequence) {
    this.quotaSequence = quotaSequence;
  }


  public String getAccountingCode() {
    return accountingCode;
  }

  public void setAccountingCode(String accountingCode) {
    this.accountingCode = accountingCode;
  }


  public Integer getDestinyBranch() {
    return destinyBranch;
  }

  public void setDestinyBranch(Integer destinyBranch) {
    this.destinyBranch = destinyBranch;
  }


  public Integer getDestinyOffice() {
    return destinyOffice;
  }

  public void setDestinyOffice(Integer destinyOffice) {
    this.destinyOffice = destinyOffice;
  }


  public Integer getOriginBranch() {
    return originBranch;
  }

  public void setOriginBranch(Integer originBranch) {
    this.originBranch = originBranch;
  }


  public Integer getOriginOffice() {
    return originOffice;
  }

  public void setOriginOffice(Integer originOffice) {
    this.originOffice = originOffice;
  }


  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }


  public String getAccountStatus() {
    return accountStatus;
  }

  public void setAccountStatus(String accountStatus) {
    this.accountStatus = accountStatus;
  }


  public boolean isRepeating() {
    return repeating;
  }

  public void setRepeating(boolean repeating) {
    this.repeating = repeating;
  }

  public String getCurrecy() {
    return currecy;
  }

  public void setCurrecy(String currecy) {
    this.currecy = currecy;
  }

  @Override
  public String toString() {
    // Covers only six fields, labelling companyAccount as cia and quotaNumber as qn, and null
    // fields appear as the text null. For example, an item with only itemCode 7 and amount 10.50
    // set prints itemCode:7 currecy:null account:null cia:null amount:10.50 qn: null.
    return "itemCode:" + itemCode + " currecy:" + currecy + " account:" + account + " cia:" + companyAccount +
      " amount:" + amount + " qn: " + quotaNumber;
  }

  public String getOverdrawCatalog() {
    return overdrawCatalog;
  }

  public void setOverdrawCatalog(String overdrawCatalog) {
    this.overdrawCatalog = overdrawCatalog;
  }


  public String getOverdrawCatalogCode() {
    return overdrawCatalogCode;
  }

  public void setOverdrawCatalogCode(String overdrawCatalogCode) {
    this.overdrawCatalogCode = overdrawCatalogCode;
  }


  public String getCreditType() {
    return creditType;
  }

  public void setCreditType(String creditType) {
    this.creditType = creditType;
  }


  public String getOperationStatus() {
    return operationStatus;
  }

  public void setOperationStatus(String operationStatus) {
    this.operationStatus = operationStatus;
  }


  public Date getBeginingDate() {
    return beginingDate;
  }

  public void setBeginingDate(Date beginingDate) {
    this.beginingDate = beginingDate;
  }


  public Date getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(Date expirationDate) {
    this.expirationDate = expirationDate;
  }


  public boolean isUpdateBalance() {
    return updateBalance;
  }

  public void setUpdateBalance(boolean updateBalance) {
    this.updateBalance = updateBalance;
  }

  public BigDecimal getExchangeQuote() {
    return exchangeQuote;
  }

  public void setExchangeQuote(BigDecimal exchangeQuote) {
    this.exchangeQuote = exchangeQuote;
  }


  public String getAccountmodule() {
    return accountmodule;
  }

  public void setAccountmodule(String accountmodule) {
    this.accountmodule = accountmodule;
  }


  public String getAccountproduct() {
    return accountproduct;
  }

  public void setAccountproduct(String accountproduct) {
    this.accountproduct = accountproduct;
  }


  public String getAccountsubproduct() {
    return accountsubproduct;
  }

  public void setAccountsubproduct(String accountsubproduct) {
    this.accountsubproduct = accountsubproduct;
  }
}
