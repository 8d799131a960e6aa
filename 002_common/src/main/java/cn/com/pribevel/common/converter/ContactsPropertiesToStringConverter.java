/*
 * Maps an Integer contact-property code to its ContactsPropertiesEnum description when EasyExcel
 * writes a string cell, and parses the cell text back to an Integer on read; as a @Component it is
 * available as a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.ContactsPropertiesEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class ContactsPropertiesToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * Only digit text converts; anything else, including an empty cell, throws
     * NumberFormatException from Integer.valueOf.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer val, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(ContactsPropertiesEnum.getDescByVal(val));
    }
}
