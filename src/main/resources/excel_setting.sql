create table excel_setting (code varchar2(50), value varchar2(200));
