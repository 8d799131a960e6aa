/*
 * Tests the Excel code-to-label converters in both directions, the enum lookup helpers, and
 * reading claims from JWTs. The first test writes CodeRow objects to a temporary workbook with
 * EasyExcel and reads the raw cells back. It then writes a sheet of plain digits and reads it into
 * CodeRow, so each converter's write side and read side are both exercised. The second test checks
 * that the of, desc and valueOf lookups give null, an empty string or an empty Optional for
 * unknown and null inputs, and fixes the contents of several constant lists. The third signs a
 * token with an arbitrary secret and expects TokenUtils to read its claims, and null for malformed
 * tokens.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.constant.AuditStatus;
import cn.com.pribevel.common.constant.BaseDataItemType;
import cn.com.pribevel.common.constant.BaseDataType;
import cn.com.pribevel.common.constant.BusinessAuditStatusEnum;
import cn.com.pribevel.common.constant.BusinessSourceTypeEnum;
import cn.com.pribevel.common.constant.BusinessStatusEnum;
import cn.com.pribevel.common.constant.BusinessTypeEnum;
import cn.com.pribevel.common.constant.ContactsAuditStatusEnum;
import cn.com.pribevel.common.constant.ContactsPropertiesEnum;
import cn.com.pribevel.common.constant.DeptProperties;
import cn.com.pribevel.common.constant.NationalBusinessTypeEnum;
import cn.com.pribevel.common.constant.PlanClassificationType;
import cn.com.pribevel.common.constant.PlanCompleteStatus;
import cn.com.pribevel.common.constant.PlanStatus;
import cn.com.pribevel.common.constant.PlanType;
import cn.com.pribevel.common.converter.BaseDataItemTypeToStringConverter;
import cn.com.pribevel.common.converter.BusinessAuditStatusToStringConverter;
import cn.com.pribevel.common.converter.BusinessSourceTypeToStringConverter;
import cn.com.pribevel.common.converter.BusinessStatusToStringConverter;
import cn.com.pribevel.common.converter.BusinessTypeToStringConverter;
import cn.com.pribevel.common.converter.ContactsAuditStatusToStringConverter;
import cn.com.pribevel.common.converter.ContactsPropertiesToStringConverter;
import cn.com.pribevel.common.converter.LocalDateToStringConverter;
import cn.com.pribevel.common.converter.NationalBusinessTypeToStringConverter;
import cn.com.pribevel.common.converter.PlanClassificationToStringConverter;
import cn.com.pribevel.common.converter.PlanCompleteStatusToStringConverter;
import cn.com.pribevel.common.converter.PlanStatusToStringConverter;
import cn.com.pribevel.common.converter.PlanTypeToStringConverter;
import cn.com.pribevel.common.util.TokenUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import lombok.Data;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Excel converters, enum lookups, JWT claims. */
class ConvertersEnumsTokensTest {

    /**
     * Row model with thirteen columns, each written and read through one converter; the digits
     * sheet later uses the same header names in the same order.
     */
    @Data
    public static class CodeRow {
        @ExcelProperty(value = "基础数据项", converter = BaseDataItemTypeToStringConverter.class)
        private Integer baseDataItem;
        @ExcelProperty(value = "商机审核", converter = BusinessAuditStatusToStringConverter.class)
        private Integer businessAudit;
        @ExcelProperty(value = "商机来源", converter = BusinessSourceTypeToStringConverter.class)
        private Integer businessSource;
        @ExcelProperty(value = "商机状态", converter = BusinessStatusToStringConverter.class)
        private Integer businessStatus;
        @ExcelProperty(value = "商机类型", converter = BusinessTypeToStringConverter.class)
        private Integer businessType;
        @ExcelProperty(value = "联系人审核", converter = ContactsAuditStatusToStringConverter.class)
        private Integer contactsAudit;
        @ExcelProperty(value = "联系人属性", converter = ContactsPropertiesToStringConverter.class)
        private Integer contactsProperties;
        @ExcelProperty(value = "全国商机", converter = NationalBusinessTypeToStringConverter.class)
        private Integer national;
        @ExcelProperty(value = "计划分类", converter = PlanClassificationToStringConverter.class)
        private Integer planClassification;
        @ExcelProperty(value = "完成状态", converter = PlanCompleteStatusToStringConverter.class)
        private Integer planComplete;
        @ExcelProperty(value = "计划状态", converter = PlanStatusToStringConverter.class)
        private Integer planStatus;
        @ExcelProperty(value = "计划类型", converter = PlanTypeToStringConverter.class)
        private Integer planType;
        @ExcelProperty(value = "日期", converter = LocalDateToStringConverter.class)
        private LocalDate date;
    }

    /**
     * Puts code into most code columns; baseDataItem and businessStatus take the fixed codes 20
     * and 4 whose labels the first test expects, and a null code makes them null too.
     */
    private static CodeRow row(Integer code, Integer national, LocalDate date) {
        CodeRow row = new CodeRow();
        row.setBaseDataItem(code == null ? null : 20);
        row.setBusinessAudit(code);
        row.setBusinessSource(code);
        row.setBusinessStatus(code == null ? null : 4);
        row.setBusinessType(code);
        row.setContactsAudit(code);
        row.setContactsProperties(code);
        row.setNational(national);
        row.setPlanClassification(code);
        row.setPlanComplete(code);
        row.setPlanStatus(code);
        row.setPlanType(code);
        row.setDate(date);
        return row;
    }

    @Test
    void codesAreWrittenAsTheirLabelsAndDigitsReadBack() throws Exception {
        File file = Files.createTempFile("codes", ".xlsx").toFile();
        // Code 99 matches no enum here; the two fixed columns are also set to 99, so no column of
        // this row has a label.
        CodeRow unknown = row(99, 99, LocalDate.of(2026, 1, 2));
        unknown.setBaseDataItem(99);
        unknown.setBusinessStatus(99);
        // The first row uses code 2 with national 0; the second is the unknown row.
        EasyExcel.write(file, CodeRow.class).sheet().doWrite(Arrays.asList(row(2, 0, LocalDate.of(2026, 12, 18)), unknown));

        // Reading without a head class gives each data row as a map from column index to cell
        // text, so the labels appear exactly as written.
        List<Map<Integer, String>> cells = EasyExcel.read(file).sheet().doReadSync();
        // Expected label for each column when the code is 2, national is 0, baseDataItem is 20 and
        // businessStatus is 4; the date is written as year-month-day.
        assertEquals(Arrays.asList("约见拜访（一级）", "审核通过", "被动商机", "已战胜", "产品商机", "审核通过", "代理", "非全国",
                "产品计划", "未达成目标", "已完成", "其他计划", "2026-12-18"), new ArrayList<>(cells.get(0).values()));
        // Only the twelve code columns are checked: an unknown code leaves the cell empty or
        // absent rather than writing the number.
        for (int i = 0; i < 12; i++) {
            String cell = cells.get(1).get(i);
            assertTrue(cell == null || cell.isEmpty(), "unknown code in column " + i + ": " + cell);
        }
        // The date still converts in the unknown row.
        assertEquals("2026-01-02", cells.get(1).get(12));

        // a sheet of digits reads back as the codes, an empty date as null
        File digits = Files.createTempFile("digits", ".xlsx").toFile();
        // One single-level header per column, in CodeRow's order.
        List<List<String>> head = new ArrayList<>();
        for (String name : Arrays.asList("基础数据项", "商机审核", "商机来源", "商机状态", "商机类型", "联系人审核", "联系人属性",
                "全国商机", "计划分类", "完成状态", "计划状态", "计划类型", "日期")) {
            head.add(Collections.singletonList(name));
        }
        // The first row has 3 in every code column except baseDataItem, which gets 20, and then a
        // date string.
        List<String> first = new ArrayList<>(Collections.nCopies(12, "3"));
        first.set(0, "20");
        first.add("2026-12-18");
        // The second row has only twelve cells, so the date column is absent and must read back as
        // null.
        List<String> second = new ArrayList<>(Collections.nCopies(12, "1"));
        EasyExcel.write(digits).head(head).sheet().doWrite(Arrays.asList(first, second));

        // Reading with CodeRow as head runs each converter's read side, which turns digit text
        // into Integer codes and date text into a LocalDate.
        List<CodeRow> rows = EasyExcel.read(digits).head(CodeRow.class).sheet().doReadSync();
        assertEquals(20, rows.get(0).getBaseDataItem());
        assertEquals(3, rows.get(0).getPlanType());
        // The digit is read straight through as the code.
        assertEquals(3, rows.get(0).getNational());
        assertEquals(LocalDate.of(2026, 12, 18), rows.get(0).getDate());
        assertEquals(1, rows.get(1).getBusinessStatus());
        assertNull(rows.get(1).getDate());
    }

    @Test
    void lookupsGiveNullOrEmptyForUnknownAndNullValues() {
        // Each of method maps an integer value to its constant.
        assertEquals(PlanType.SENTIMENT_UPGRADE, PlanType.of(3));
        assertEquals(AuditStatus.FAIL, AuditStatus.of(3));
        assertEquals(BaseDataItemType.SPOT_BUSINESS_PLAN_WAY_8, BaseDataItemType.of(37));
        assertEquals(ContactsPropertiesEnum.AGENT, ContactsPropertiesEnum.of(2));
        assertEquals(DeptProperties.GROUP, DeptProperties.of(3));
        assertEquals(PlanClassificationType.DAILY, PlanClassificationType.of(1));
        assertEquals(PlanCompleteStatus.DELAY, PlanCompleteStatus.of(3));
        // Every of returns null for an unmatched value and for null, rather than throwing.
        for (Function<Integer, Object> of : Arrays.<Function<Integer, Object>>asList(PlanType::of, AuditStatus::of,
                BaseDataItemType::of, ContactsPropertiesEnum::of, DeptProperties::of, PlanClassificationType::of, PlanCompleteStatus::of)) {
            assertNull(of.apply(99));
            assertNull(of.apply(null));
        }

        // The description lookups return the label text for a known value.
        assertEquals("无效", AuditStatus.getDescByVal(4));
        assertEquals("客户计划-方式", BaseDataType.getDescByVal(4));
        assertEquals("部门", DeptProperties.getDescByVal(1));
        assertEquals("全国任务商机", BusinessTypeEnum.getDescByType(4));
        // Every description lookup gives an empty string, never null, for unknown or null input.
        for (Function<Integer, String> desc : Arrays.<Function<Integer, String>>asList(PlanType::getDescByVal, AuditStatus::getDescByVal,
                BaseDataType::getDescByVal, BaseDataItemType::getDescByVal, BusinessAuditStatusEnum::getDescByVal,
                BusinessSourceTypeEnum::getDescByType, BusinessStatusEnum::getDescByVal, BusinessTypeEnum::getDescByType,
                ContactsAuditStatusEnum::getDescByVal, ContactsPropertiesEnum::getDescByVal, DeptProperties::getDescByVal,
                NationalBusinessTypeEnum::getDescByType, PlanClassificationType::getDescByVal, PlanCompleteStatus::getDescByVal,
                PlanStatus::getDescByVal)) {
            assertEquals("", desc.apply(99));
            assertEquals("", desc.apply(null));
        }

        // This valueOf(Integer) overloads the enum's own valueOf(String) and wraps the result in
        // an Optional; the cast makes the null call choose the Integer overload.
        assertEquals(Optional.of(ContactsAuditStatusEnum.Pass), ContactsAuditStatusEnum.valueOf(2));
        assertEquals(Optional.empty(), ContactsAuditStatusEnum.valueOf(9));
        assertEquals(Optional.empty(), ContactsAuditStatusEnum.valueOf((Integer) null));

        // The lists are compared in order, so reordering a constant breaks the test.
        assertEquals(Arrays.asList(1, 2, 3), AuditStatus.VALID_IDS);
        assertEquals(Arrays.asList(1, 3, 4, 5), PlanType.CUSTOMER_PLANS);
        assertEquals(Arrays.asList(3, 6, 7, 8), BaseDataType.CUSTOMER_PLAN_WAYS);
        // Map equality ignores order; item codes 20, 21 and 22 must map to 5, 6 and 7.
        assertEquals(Map.of(20, 5, 21, 6, 22, 7), BaseDataItemType.SENTIMENT_TO_CONTACTS_LEVEL);
    }

    @Test
    void tokenClaimsAreReadAndAMalformedTokenGivesNull() {
        // Two integer claims and two string claims, one of them non-ASCII.
        String token = JWT.create().withClaim("userId", 15).withClaim("systemAppId", 3).withClaim("dataFrom", "APP")
                .withClaim("dept", "销售部").sign(Algorithm.HMAC256("any-secret"));

        assertEquals(15, TokenUtils.getUserId(token));
        assertEquals(3, TokenUtils.getSystemAppId(token));
        assertEquals("APP", TokenUtils.getDataFrom(token));
        assertEquals("销售部", TokenUtils.getClaim(token, "dept"));
        // A claim the token does not carry gives null.
        assertNull(TokenUtils.getClaim(token, "missing"));

        // Neither string decodes as a token, and every getter must return null rather than throw.
        for (String bad : Arrays.asList("not-a-token", "a.b.c")) {
            assertNull(TokenUtils.getUserId(bad));
            assertNull(TokenUtils.getSystemAppId(bad));
            assertNull(TokenUtils.getDataFrom(bad));
            assertNull(TokenUtils.getClaim(bad, "dept"));
        }
    }
}
