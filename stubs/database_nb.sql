-- Stand-in for the backup that the old app version left on external storage; see stubs/README.md.
-- The ten tables as OldDataBaseHandler creates them, at the version its SQLiteOpenHelper wrote.
-- Make database_nb.sqlite from it with: rm -f database_nb.sqlite && sqlite3 database_nb.sqlite < database_nb.sql
PRAGMA user_version = 1;
create table bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table guidelines_table (_id integer primary key autoincrement, _guideline_no text null, _guideline_name text null, _isdownloaded integer, _is_folder_config integer, _folder_configuration text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table tool_bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table tool_notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table tools_table (_id integer primary key autoincrement, _tool_no text null, _tool_name text null, _isdownloaded integer, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table newstools_bookmarks_table (_id integer primary key autoincrement, _nid text null, _nDate text null, _nMainT text null, _type text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );
create table newstools_notes_table (_id integer primary key autoincrement, _nid text null, _nDate text null, _nMainT text null, _text text null, _type text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null);
create table newstools_visited_table (_id integer primary key autoincrement, _nid text null);
create table newstools_deleted_table (_id integer primary key autoincrement, _nid text null);

-- Guidelines 1 and 3 were downloaded, guideline 2 was not: its bookmarks and notes stay behind.
insert into guidelines_table (_guideline_no, _guideline_name, _isdownloaded) values ('1', 'GERD', 1), ('2', 'IBD', 0), ('3', 'Hepatitis', 1);
insert into bookmarks_table (_guideline_type, _html_name) values ('1', 'gerd_diagnosis.html'), ('2', 'ibd_therapy.html'), ('3', 'hepatitis_b_screening.html');
insert into notes_table (_guideline_type, _html_name, _note_text) values ('1', 'gerd_therapy.html', 'Step down PPI after 8 weeks'), ('2', 'ibd_intro.html', 'Read later');
insert into tool_bookmarks_table (_html_name) values ('bmi_calculator.html');
insert into tool_notes_table (_html_name, _note_text) values ('meld_score.html', 'Recheck creatinine');
