/*
 * Lets EasyExcel export an Integer source-type code as the text that
 * BusinessSourceTypeEnum.getDescByType gives, and import a string cell back as an Integer; the two
 * support methods declare that Integer/STRING pairing.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.BusinessSourceTypeEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class BusinessSourceTypeToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * Reads the cell as a decimal number, so "3" gives 3, while non-numeric or missing text throws
     * NumberFormatException.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer type, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(BusinessSourceTypeEnum.getDescByType(type));
    }
}
