/*
 * Converts between LocalDate fields and string cells for EasyExcel, using the ISO-8601
 * year-month-day text that LocalDate.parse reads and LocalDate.toString writes, so a written date
 * reads back as the same value.
 */
package cn.com.pribevel.common.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.alibaba.excel.util.StringUtils;

import java.time.LocalDate;

import org.springframework.stereotype.Component;

@Component
public class LocalDateToStringConverter implements Converter<LocalDate> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return LocalDate.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public LocalDate convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty,
                                       GlobalConfiguration globalConfiguration) {
        String localDateStr = cellData.getStringValue();
        // A null or empty cell gives a null date rather than a parse error; any other text not in
        // ISO form makes LocalDate.parse throw DateTimeParseException.
        if(StringUtils.isEmpty(localDateStr)){
            return null;
        }else{
            return LocalDate.parse(localDateStr);
        }
    }

    @Override
    public WriteCellData<?> convertToExcelData(LocalDate localDate, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(localDate.toString());
    }
}
