runscript from 'src/main/resources/excel_setting.sql';
insert into excel_setting values ('MAIL_SOCKET_SERVER', 'localhost');
insert into excel_setting values ('MAIL_SOCKET_PORT', '9999');
create alias f_trigger for "com.bririren.ep_automail.CExcel_Mail.fTrigger";
call f_trigger();
