/*
 * Holds the mutable data of one financial transaction request: posting dates, document range,
 * debit and credit accounts with quota numbers, reversal data, account relocation values,
 * beneficiary identification and a list of FinancialItem entries. The constructor sets defaults
 * for the mode, reversal flag, provision flag, catalog code and the other boolean flags, and
 * starts an empty item list. Items build up through the add methods until cleanItems swaps in a
 * new list. changeTransaction rewrites the transaction identity fields inherited from Request, and
 * cloneMe copies the request through Request's clone.
 */
package com.fp.dto.fin;

import com.fp.dto.Request;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class FinancialRequest extends Request {

  /**
   * Public, static and not final, so it is one value shared by every instance and any code can
   * reassign it.
   */
  public static String aux = "Hola mundo";

  /**
   * Fixes the serialized form's identity, so changing it makes data serialized before the change
   * fail to deserialize into this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Protected rather than private, so subclasses can read and write it directly as well as through
   * the accessors.
   */
  protected String oldjournalId;



  private String transactionMode;
  /**
   * These are java.sql.Date objects, which are mutable, and the getters and setters pass the same
   * object in and out. A caller that changes a returned date therefore changes this request too.
   */
  private Date accountingDate;
  private Date workingdate;
  private Date processDate;
  private Date valueDate;
  private boolean accountingVoucher;
  private String document;
  private String enddocument;
  private String commentary;
  private String area;
  private Date settlement;
  private String debitAccount;
  private Integer debitQuotaNumber;
  private String creditAccount;
  private Integer creditQuotaNumber;
  private String reverse;
  private String journalIdReverse;
  private Integer newAccountBranch;
  private Integer newAccountOffice;
  private String newSubProduct;
  private String depositCode;
  /**
   * Starts as an empty list from the constructor, but setFinancialItems can replace it with any
   * list, including null.
   */
  private List<FinancialItem> financialItems;
  private boolean changeDebitByCredit;
  private boolean calculateprovision;
  private String identificationcatalog;
  private String identificationcatalogcode;
  private String identification;
  private Integer beneficiaryperson;
  private String beneficiaryname;
  private Integer mixnumber;
  private boolean accrualdaily;


  /**
   * After construction, transactionMode and reverse are "N", calculateprovision is true, and
   * identificationcatalogcode is "IDENTIFICATION". The other boolean flags are false, and every
   * other field added here is null.
   */
  public FinancialRequest() {
    super();
    this.transactionMode = "N";
    this.financialItems = new ArrayList<FinancialItem>();
    this.reverse = "N";
    this.changeDebitByCredit = false;
    this.accountingVoucher = false;
    this.calculateprovision = true;
    this.identificationcatalogcode = "IDENTIFICATION";
    this.accrualdaily = false;
  }


  /**
   * Narrows the inherited clone to this type. The depth of the copy, such as whether
   * financialItems ends up shared, depends on Request's clone.
   */
  public FinancialRequest cloneMe() throws CloneNotSupportedException {
    return (FinancialRequest)super.clone();
  }

  public String getOldjournalId() {
    return oldjournalId;
  }

  public void setOldjournalId(String oldjournalId) {
    this.oldjournalId = oldjournalId;
  }

  /**
   * Writes the three identity fields that Request declares, all in one call. It does no
   * validation, so null values are stored as given.
   */
  public void changeTransaction(String pModule, Integer pTransaction, Integer pVersion) throws Exception {
    this.transactionModule = pModule;
    this.transactionCode = pTransaction;
    this.transactionVersion = pVersion;
  }

  /**
   * Replaces the list instead of clearing it. A list obtained earlier from getFinancialItems, or
   * passed to setFinancialItems, keeps its entries: for example, holding a list with 3 items and
   * calling cleanItems leaves that list at 3 items while this request now has 0.
   */
  public void cleanItems() {
    this.financialItems = new ArrayList<FinancialItem>();
  }

  public String getTransactionMode() {
    return transactionMode;
  }

  public void setTransactionMode(String transactionMode) {
    this.transactionMode = transactionMode;
  }


  public Date getAccountingDate() {
    return accountingDate;
  }

  public void setAccountingDate(Date accountingDate) {
    this.accountingDate = accountingDate;
  }


  public Date getWorkingdate() {
    return workingdate;
  }

  public void setWorkingdate(Date workingdate) {
    this.workingdate = workingdate;
  }


  public Date getProcessDate() {
    return processDate;
  }

  public void setProcessDate(Date processDate) {
    this.processDate = processDate;
  }


  public Date getValueDate() {
    return valueDate;
  }

  public void setValueDate(Date valueDate) {
    this.valueDate = valueDate;
  }


  public boolean isAccountingVoucher() {
    return accountingVoucher;
  }

  public void setAccountingVoucher(boolean accountingVoucher) {
    this.accountingVoucher = accountingVoucher;
  }


  public String getDocument() {
    return document;
  }

  public void setDocument(String document) {
    this.document = document;
  }


  public String getEnddocument() {
    return enddocument;
  }

  public void setEnddocument(String enddocument) {
    this.enddocument = enddocument;
  }


  public String getCommentary() {
    return commentary;
  }

  public void setCommentary(String commentary) {
    this.commentary = commentary;
  }


  public String getArea() {
    return area;
  }

  public void setArea(String area) {
    this.area = area;
  }


  public Date getSettlement() {
    return settlement;
  }

  public void setSettlement(Date settlement) {
    this.settlement = settlement;
  }


  public String getDebitAccount() {
    return debitAccount;
  }

  public void setDebitAccount(String debitAccount) {
    this.debitAccount = debitAccount;
  }


  public Integer getDebitQuotaNumber() {
    return debitQuotaNumber;
  }

  public void setDebitQuotaNumber(Integer debitQuotaNumber) {
    this.debitQuotaNumber = debitQuotaNumber;
  }


  public String getCreditAccount() {
    return creditAccount;
  }

  public void setCreditAccount(String creditAccount) {
    this.creditAccount = creditAccount;
  }


  public Integer getCreditQuotaNumber() {
    return creditQuotaNumber;
  }

  public void setCreditQuotaNumber(Integer creditQuotaNumber) {
    this.creditQuotaNumber = creditQuotaNumber;
  }

  public String getReverse() {
    return reverse;
  }

  public void setReverse(String reverse) {
    this.reverse = reverse;
  }


  public String getJournalIdReverse() {
    return journalIdReverse;
  }

  public void setJournalIdReverse(String journalIdReverse) {
    this.journalIdReverse = journalIdReverse;
  }


  public Integer getNewAccountBranch() {
    return newAccountBranch;
  }

  public void setNewAccountBranch(Integer newAccountBranch) {
    this.newAccountBranch = newAccountBranch;
  }


  public Integer getNewAccountOffice() {
    return newAccountOffice;
  }

  public void setNewAccountOffice(Integer newAccountOffice) {
    this.newAccountOffice = newAccountOffice;
  }


  public String getNewSubProduct() {
    return newSubProduct;
  }

  public void setNewSubProduct(String newSubProduct) {
    this.newSubProduct = newSubProduct;
  }


  /**
   * Appends to whatever list is current. If setFinancialItems stored null, this throws
   * NullPointerException, and an unmodifiable list throws UnsupportedOperationException.
   */
  public void addFinancialItem(FinancialItem pFinancialItem) throws Exception {
    this.financialItems.add(pFinancialItem);
  }

  /**
   * Copies the given entries onto the end of the current list in their order. A null argument
   * throws NullPointerException, and an empty one changes nothing.
   */
  public void addFinancialItems(List<FinancialItem> pFinancialItems) throws Exception {
    this.financialItems.addAll(pFinancialItems);
  }


  /**
   * Returns the live list, so the caller's additions or removals change this request's items
   * directly.
   */
  public List<FinancialItem> getFinancialItems() {
    return financialItems;
  }

  /**
   * Stores the caller's list itself, with no copy. Later calls to addFinancialItem then modify
   * that same list object.
   */
  public void setFinancialItems(List<FinancialItem> financialItems) {
    this.financialItems = financialItems;
  }


  public String getDepositCode() {
    return depositCode;
  }

  public void setDepositCode(String depositCode) {
    this.depositCode = depositCode;
  }


  public boolean isChangeDebitByCredit() {
    return changeDebitByCredit;
  }

  public void setChangeDebitByCredit(boolean changeDebitByCredit) {
    this.changeDebitByCredit = changeDebitByCredit;
  }


  public boolean isCalculateprovision() {
    return calculateprovision;
  }

  public void setCalculateprovision(boolean calculateprovision) {
    this.calculateprovision = calculateprovision;
  }


  public String getIdentificationcatalog() {
    return identificationcatalog;
  }

  public void setIdentificationcatalog(String identificationcatalog) {
    this.identificationcatalog = identificationcatalog;
  }


  public String getIdentificationcatalogcode() {
    return identificationcatalogcode;
  }

  public void setIdentificationcatalogcode(String identificationcatalogcode) {
    this.identificationcatalogcode = identificationcatalogcode;
  }


  public Integer getBeneficiaryperson() {
    return beneficiaryperson;
  }

  public void setBeneficiaryperson(Integer beneficiaryperson) {
    this.beneficiaryperson = beneficiaryperson;
  }


  public String getBeneficiaryname() {
    return beneficiaryname;
  }

  public void setBeneficiaryname(String beneficiaryname) {
    this.beneficiaryname = beneficiaryname;
  }


  public String getIdentification() {
    return identification;
  }

  public void setIdentification(String identification) {
    this.identification = identification;
  }


  public Integer getMixnumber() {
    return mixnumber;
  }

  public void setMixnumber(Integer mixnumber) {
    this.mixnumber = mixnumber;
  }


  public boolean isAccrualdaily() {
    return accrualdaily;
  }

  public void setAccrualdaily(boolean accrualdaily) {
    this.accrualdaily = accrualdaily;
  }
}
