/*
 * Holds a reply made of an int code, a text message and a nested page of contract review records,
 * with no logic beyond storing and returning values. ContractReviewBean wraps one DataBean,
 * DataBean carries paging counters plus a list of ListBean rows, and each ListBean describes one
 * contract and the review state of several review areas. Each method either returns one field or
 * overwrites one field, so nothing is derived, checked or kept consistent between fields. Values
 * stay at Java defaults (0, false or null) until a setter runs, and lists and nested objects are
 * held by reference.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * Outer holder whose three fields are all set independently; setting one never changes the others,
 * so callers read code, msg and data separately rather than inferring one from another.
 */
public class ContractReviewBean extends BaseBean{

    /**
     * Primitive int, so an instance that was never given a code reads as 0, which cannot be told
     * apart from an explicit 0.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers reading paging values or rows must handle a
     * missing data object first.
     */
    private DataBean data;
    /**
     * Free text stored exactly as given; null until set.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean object held here, not a copy, so changes made through the returned
     * object are visible to every later reader of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the held reference wholesale; passing null clears it, and the previous DataBean is
     * simply dropped from this holder.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One page of rows plus the counters that describe where the page sits in the whole result.
     * None of the counters is computed here: each one holds whatever number was last set, so the
     * bean can report, for example, pageNum 5 with pages 3 without any error.
     */
    public static class DataBean {

        /**
         * Row and page positions are plain ints defaulting to 0, so a freshly built DataBean
         * reports page 0 of 0 with no rows until the setters fill it in.
         */
        private int endRow;
        private int firstPage;
        /**
         * These four flags default to false and are not tied to pageNum or pages; reading them
         * only tells what was last set, not what the counters imply.
         */
        private boolean hasNextPage;
        private boolean hasPreviousPage;
        /**
         * The field names start with "is", so the boolean accessors below are named isIsFirstPage
         * and isIsLastPage, and setIsFirstPage and setIsLastPage pair with them.
         */
        private boolean isFirstPage;
        private boolean isLastPage;
        private int lastPage;
        private int navigateFirstPage;
        private int navigateLastPage;
        private int navigatePages;
        private int nextPage;
        private int pageNum;
        private int pageSize;
        private int pages;
        private int prePage;
        private int size;
        private int startRow;
        /**
         * Total count as an int, so it tops out at Integer.MAX_VALUE; no check here stops a caller
         * from storing a value smaller than the list size.
         */
        private int total;
        /**
         * Rows of this page; null until setList runs, and an empty list and a null list are both
         * possible and must be told apart by callers.
         */
        private List<ListBean> list;
        /**
         * Page numbers for a navigation strip as boxed Integers, so the list itself may contain
         * null entries; nothing here ties its length to navigatePages.
         */
        private List<Integer> navigatepageNums;

        public int getEndRow() {
            return endRow;
        }

        public int getFirstPage() {
            return firstPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public int getNavigateFirstPage() {
            return navigateFirstPage;
        }

        public int getNavigateLastPage() {
            return navigateLastPage;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getSize() {
            return size;
        }

        public int getStartRow() {
            return startRow;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Named with the "is" prefix applied to a field that already begins with "has", which
         * gives the bean property name hasNextPage under the usual JavaBeans accessor rules.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        /**
         * The doubled prefix keeps the property name isFirstPage when a bean introspector strips
         * the leading "is"; renaming this method changes the property name that tools derive from
         * it.
         */
        public boolean isIsFirstPage() {
            return isFirstPage;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Returns the held list itself, so adding or removing rows through the result alters this
         * page's rows in place.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<Integer> getNavigatepageNums() {
            return navigatepageNums;
        }

        /**
         * Like every setter in this class, stores the value unchecked: negative or inconsistent
         * row numbers are accepted as they are.
         */
        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        /**
         * Pairs with isIsFirstPage; keeping the "Is" inside both names is what lets property-based
         * tools see a single isFirstPage property.
         */
        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setNavigateFirstPage(int navigateFirstPage) {
            this.navigateFirstPage = navigateFirstPage;
        }

        public void setNavigateLastPage(int navigateLastPage) {
            this.navigateLastPage = navigateLastPage;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        /**
         * Changing the page number does not update the flags or neighbours: after setPageNum(3) a
         * bean that held pageNum 1 still reports isIsFirstPage true and prePage 0 until those are
         * set too.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list object rather than copying it, so later changes the caller makes
         * to that list show up in this page.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNavigatepageNums(List<Integer> navigatepageNums) {
            this.navigatepageNums = navigatepageNums;
        }

        /**
         * One contract under review. The row keeps identity fields (id, contractNo, projectId,
         * projectName, supplierName), creator and update fields, and one group of fields for each
         * of seven review areas: accounting, companyMaterials, law, manage, materials, plan and
         * secretary. All dates and most values are kept as Strings, so no parsing, formatting or
         * arithmetic happens here.
         */
        public static class ListBean {

            /**
             * Each review area repeats the same shape: the area's value, a comment, the comment
             * date, a comment status, a principal, the principal's name, and a sign file, all as
             * Strings that start out null.
             */
            private String accounting;
            private String accountingComment;
            private String accountingCommentDate;
            private String accountingCommentStatus;
            private String accountingPrincipal;
            private String accountingPrincipalName;
            private String accountingSignFile;
            private String companyMaterials;
            private String companyMaterialsComment;
            private String companyMaterialsCommentDate;
            private String companyMaterialsCommentStatus;
            private String companyMaterialsPrincipal;
            private String companyMaterialsPrincipalName;
            private String companyMaterialsSignFile;
            /**
             * Identity and creation fields follow; all are Strings except id and projectId, so
             * times such as createTime are stored as whatever text was supplied.
             */
            private String contractNo;
            private String createTime;
            private String createUser;
            private String createUserName;
            private String creditLevel;
            private String datum;
            private String datumFile;
            private String honestLevel;
            /**
             * An int, so a row with no id set reads as 0.
             */
            private int id;
            /**
             * Held as a String rather than a boolean, so its meaning depends on the text values
             * the rest of the program writes into it.
             */
            private String isDelete;
            private String law;
            private String lawComment;
            private String lawCommentDate;
            private String lawCommentStatus;
            private String lawPrincipal;
            private String lawPrincipalName;
            private String lawSignFile;
            /**
             * Stored as text; any numeric use needs parsing by the caller, which must cope with
             * null or non-numeric content.
             */
            private String loadDistance;
            private String manage;
            private String manageComment;
            private String manageCommentDate;
            private String manageCommentStatus;
            private String managePrincipal;
            private String managePrincipalName;
            private String manageSignFile;
            private String materials;
            private String materialsComment;
            private String materialsCommentDate;
            private String materialsCommentStatus;
            private String materialsPrincipal;
            private String materialsPrincipalName;
            private String materialsSignFile;
            /**
             * The plan area breaks the shared shape: its principal fields are planCommentPrincipal
             * and planCommentPrincipalName instead of planPrincipal and planPrincipalName, so code
             * that builds accessor names from the area name must special-case plan.
             */
            private String plan;
            private String planComment;
            private String planCommentDate;
            private String planCommentPrincipal;
            private String planCommentPrincipalName;
            private String planCommentStatus;
            private String planSignFile;
            /**
             * Price is a String, so it carries no numeric type or precision; comparing or summing
             * prices requires converting first.
             */
            private String price;
            private String product;
            /**
             * Primitive int defaulting to 0 when unset, unlike projectName, which defaults to
             * null.
             */
            private int projectId;
            private String projectName;
            private String secretary;
            private String secretaryComment;
            private String secretaryCommentDate;
            private String secretaryCommentStatus;
            private String secretaryPrincipal;
            private String secretaryPrincipalName;
            private String secretarySignFile;

            /**
             * Accessors in this class return the stored value as is, including null for any String
             * field never set.
             */
            public String getAccounting() {
                return accounting;
            }

            public String getAccountingComment() {
                return accountingComment;
            }

            public String getAccountingCommentDate() {
                return accountingCommentDate;
            }

            public String getAccountingCommentStatus() {
                return accountingCommentStatus;
            }

            public String getAccountingPrincipal() {
                return accountingPrincipal;
            }

            public String getAccountingPrincipalName() {
                return accountingPrincipalName;
            }

            public String getAccountingSignFile() {
                return accountingSignFile;
            }

            public String getCompanyMaterials() {
                return companyMaterials;
            }

            public String getCompanyMaterialsComment() {
                return companyMaterialsComment;
            }

            public String getCompanyMaterialsCommentDate() {
                return companyMaterialsCommentDate;
            }

            public String getCompanyMaterialsCommentStatus() {
                return companyMaterialsCommentStatus;
            }

            public String getCompanyMaterialsPrincipal() {
                return companyMaterialsPrincipal;
            }

            public String getCompanyMaterialsPrincipalName() {
                return companyMaterialsPrincipalName;
            }

            public String getCompanyMaterialsSignFile() {
                return companyMaterialsSignFile;
            }

            public String getContractNo() {
                return contractNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreditLevel() {
                return creditLevel;
            }

            public String getDatum() {
                return datum;
            }

            public String getDatumFile() {
                return datumFile;
            }

            public String getHonestLevel() {
                return honestLevel;
            }

            /**
             * Returns 0 for a row whose id was never set, which looks the same as an id of 0.
             */
            public int getId() {
                return id;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public String getLaw() {
                return law;
            }

            public String getLawComment() {
                return lawComment;
            }

            public String getLawCommentDate() {
                return lawCommentDate;
            }

            public String getLawCommentStatus() {
                return lawCommentStatus;
            }

            public String getLawPrincipal() {
                return lawPrincipal;
            }

            public String getLawPrincipalName() {
                return lawPrincipalName;
            }

            public String getLawSignFile() {
                return lawSignFile;
            }

            public String getLoadDistance() {
                return loadDistance;
            }

            public String getManage() {
                return manage;
            }

            public String getManageComment() {
                return manageComment;
            }

            public String getManageCommentDate() {
                return manageCommentDate;
            }

            public String getManageCommentStatus() {
                return manageCommentStatus;
            }

            public String getManagePrincipal() {
                return managePrincipal;
            }

            public String getManagePrincipalName() {
                return managePrincipalName;
            }

            public String getManageSignFile() {
                return manageSignFile;
            }

            public String getMaterials() {
                return materials;
            }

            public String getMaterialsComment() {
                return materialsComment;
            }

            public String getMaterialsCommentDate() {
                return materialsCommentDate;
            }

            public String getMaterialsCommentStatus() {
                return materialsCommentStatus;
            }

            public String getMaterialsPrincipal() {
                return materialsPrincipal;
            }

            public String getMaterialsPrincipalName() {
                return materialsPrincipalName;
            }

            public String getMaterialsSignFile() {
                return materialsSignFile;
            }

            public String getPlan() {
                return plan;
            }

            public String getPlanComment() {
                return planComment;
            }

            public String getPlanCommentDate() {
                return planCommentDate;
            }

            /**
             * Counterpart of the principal getters in the other areas, under the plan area's
             * different naming.
             */
            public String getPlanCommentPrincipal() {
                return planCommentPrincipal;
            }

            public String getPlanCommentPrincipalName() {
                return planCommentPrincipalName;
            }

            public String getPlanCommentStatus() {
                return planCommentStatus;
            }

            public String getPlanSignFile() {
                return planSignFile;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct() {
                return product;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getSecretary() {
                return secretary;
            }

            public String getSecretaryComment() {
                return secretaryComment;
            }

            public String getSecretaryCommentDate() {
                return secretaryCommentDate;
            }

            public String getSecretaryCommentStatus() {
                return secretaryCommentStatus;
            }

            public String getSecretaryPrincipal() {
                return secretaryPrincipal;
            }

            public String getSecretaryPrincipalName() {
                return secretaryPrincipalName;
            }

            public String getSecretarySignFile() {
                return secretarySignFile;
            }

            /**
             * Reads a field declared further down the class; Java allows the use because field
             * declaration order within a class does not restrict methods.
             */
            public int getStatus() {
                return status;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getSupplierSurvey() {
                return supplierSurvey;
            }

            public String getSurveyId() {
                return surveyId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            /**
             * Setters overwrite one field each and accept null, so clearing a single review value
             * is done by passing null.
             */
            public void setAccounting(String accounting) {
                this.accounting = accounting;
            }

            public void setAccountingComment(String accountingComment) {
                this.accountingComment = accountingComment;
            }

            public void setAccountingCommentDate(String accountingCommentDate) {
                this.accountingCommentDate = accountingCommentDate;
            }

            public void setAccountingCommentStatus(String accountingCommentStatus) {
                this.accountingCommentStatus = accountingCommentStatus;
            }

            public void setAccountingPrincipal(String accountingPrincipal) {
                this.accountingPrincipal = accountingPrincipal;
            }

            public void setAccountingPrincipalName(String accountingPrincipalName) {
                this.accountingPrincipalName = accountingPrincipalName;
            }

            public void setAccountingSignFile(String accountingSignFile) {
                this.accountingSignFile = accountingSignFile;
            }

            public void setCompanyMaterials(String companyMaterials) {
                this.companyMaterials = companyMaterials;
            }

            public void setCompanyMaterialsComment(String companyMaterialsComment) {
                this.companyMaterialsComment = companyMaterialsComment;
            }

            public void setCompanyMaterialsCommentDate(String companyMaterialsCommentDate) {
                this.companyMaterialsCommentDate = companyMaterialsCommentDate;
            }

            public void setCompanyMaterialsCommentStatus(String companyMaterialsCommentStatus) {
                this.companyMaterialsCommentStatus = companyMaterialsCommentStatus;
            }

            public void setCompanyMaterialsPrincipal(String companyMaterialsPrincipal) {
                this.companyMaterialsPrincipal = companyMaterialsPrincipal;
            }

            public void setCompanyMaterialsPrincipalName(String companyMaterialsPrincipalName) {
                this.companyMaterialsPrincipalName = companyMaterialsPrincipalName;
            }

            public void setCompanyMaterialsSignFile(String companyMaterialsSignFile) {
                this.companyMaterialsSignFile = companyMaterialsSignFile;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setCreditLevel(String creditLevel) {
                this.creditLevel = creditLevel;
            }

            public void setDatum(String datum) {
                this.datum = datum;
            }

            public void setDatumFile(String datumFile) {
                this.datumFile = datumFile;
            }

            public void setHonestLevel(String honestLevel) {
                this.honestLevel = honestLevel;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public void setLaw(String law) {
                this.law = law;
            }

            public void setLawComment(String lawComment) {
                this.lawComment = lawComment;
            }

            public void setLawCommentDate(String lawCommentDate) {
                this.lawCommentDate = lawCommentDate;
            }

            public void setLawCommentStatus(String lawCommentStatus) {
                this.lawCommentStatus = lawCommentStatus;
            }

            public void setLawPrincipal(String lawPrincipal) {
                this.lawPrincipal = lawPrincipal;
            }

            public void setLawPrincipalName(String lawPrincipalName) {
                this.lawPrincipalName = lawPrincipalName;
            }

            public void setLawSignFile(String lawSignFile) {
                this.lawSignFile = lawSignFile;
            }

            public void setLoadDistance(String loadDistance) {
                this.loadDistance = loadDistance;
            }

            public void setManage(String manage) {
                this.manage = manage;
            }

            public void setManageComment(String manageComment) {
                this.manageComment = manageComment;
            }

            public void setManageCommentDate(String manageCommentDate) {
                this.manageCommentDate = manageCommentDate;
            }

            public void setManageCommentStatus(String manageCommentStatus) {
                this.manageCommentStatus = manageCommentStatus;
            }

            public void setManagePrincipal(String managePrincipal) {
                this.managePrincipal = managePrincipal;
            }

            public void setManagePrincipalName(String managePrincipalName) {
                this.managePrincipalName = managePrincipalName;
            }

            public void setManageSignFile(String manageSignFile) {
                this.manageSignFile = manageSignFile;
            }

            public void setMaterials(String materials) {
                this.materials = materials;
            }

            public void setMaterialsComment(String materialsComment) {
                this.materialsComment = materialsComment;
            }

            public void setMaterialsCommentDate(String materialsCommentDate) {
                this.materialsCommentDate = materialsCommentDate;
            }

            public void setMaterialsCommentStatus(String materialsCommentStatus) {
                this.materialsCommentStatus = materialsCommentStatus;
            }

            public void setMaterialsPrincipal(String materialsPrincipal) {
                this.materialsPrincipal = materialsPrincipal;
            }

            public void setMaterialsPrincipalName(String materialsPrincipalName) {
                this.materialsPrincipalName = materialsPrincipalName;
            }

            public void setMaterialsSignFile(String materialsSignFile) {
                this.materialsSignFile = materialsSignFile;
            }

            public void setPlan(String plan) {
                this.plan = plan;
            }

            public void setPlanComment(String planComment) {
                this.planComment = planComment;
            }

            public void setPlanCommentDate(String planCommentDate) {
                this.planCommentDate = planCommentDate;
            }

            /**
             * Writes the plan area's principal under its own name; a caller reaching for
             * setPlanPrincipal will not find it.
             */
            public void setPlanCommentPrincipal(String planCommentPrincipal) {
                this.planCommentPrincipal = planCommentPrincipal;
            }

            public void setPlanCommentPrincipalName(String planCommentPrincipalName) {
                this.planCommentPrincipalName = planCommentPrincipalName;
            }

            public void setPlanCommentStatus(String planCommentStatus) {
                this.planCommentStatus = planCommentStatus;
            }

            public void setPlanSignFile(String planSignFile) {
                this.planSignFile = planSignFile;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setSecretary(String secretary) {
                this.secretary = secretary;
            }

            public void setSecretaryComment(String secretaryComment) {
                this.secretaryComment = secretaryComment;
            }

            public void setSecretaryCommentDate(String secretaryCommentDate) {
                this.secretaryCommentDate = secretaryCommentDate;
            }

            public void setSecretaryCommentStatus(String secretaryCommentStatus) {
                this.secretaryCommentStatus = secretaryCommentStatus;
            }

            public void setSecretaryPrincipal(String secretaryPrincipal) {
                this.secretaryPrincipal = secretaryPrincipal;
            }

            public void setSecretaryPrincipalName(String secretaryPrincipalName) {
                this.secretaryPrincipalName = secretaryPrincipalName;
            }

            public void setSecretarySignFile(String secretarySignFile) {
                this.secretarySignFile = secretarySignFile;
            }

            /**
             * status is an int, unlike the review-area statuses, which are Strings, so the two
             * kinds of status cannot be compared directly.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public void setSupplierSurvey(String supplierSurvey) {
                this.supplierSurvey = supplierSurvey;
            }

            public void setSurveyId(String surveyId) {
                this.surveyId = surveyId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * These fields sit after the methods that use them; moving them higher changes nothing
             * at runtime.
             */
            private int status;
            private String supplierName;
            private String supplierSurvey;
            private String surveyId;
            private String updateTime;
            private String updateUser;
            /**
             * Three plain booleans that default to false, so a row never explicitly given these
             * flags reports no button, not rejected, and not a company contract.
             */
            private boolean showBtn;
            private boolean isReject;
            private boolean companyContract;

            public boolean isShowBtn() {
                return showBtn;
            }

            public void setShowBtn(boolean showBtn) {
                this.showBtn = showBtn;
            }

            /**
             * Named with the doubled prefix so that the bean property stays isReject, matching
             * setIsReject below.
             */
            public boolean isIsReject() {
                return isReject;
            }

            public void setIsReject(boolean isReject) {
                this.isReject = isReject;
            }

            /**
             * Unlike isIsReject, the field has no "is" prefix, so the single prefix here already
             * yields the property name companyContract.
             */
            public boolean isCompanyContract() {
                return companyContract;
            }

            public void setCompanyContract(boolean companyContract) {
                this.companyContract = companyContract;
            }
        }
    }
}
