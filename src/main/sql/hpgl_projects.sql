-- Database of the Sharepoint (F_Sharepoint) and the login that settings.ini names.
CREATE DATABASE IF NOT EXISTS hpgl_projects;
CREATE TABLE IF NOT EXISTS hpgl_projects.projects (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	data LONGTEXT,
	date VARCHAR(32),
	author VARCHAR(255),
	comment TEXT,
	size INT
);
CREATE USER IF NOT EXISTS 'laser'@'localhost' IDENTIFIED BY 'engraver';
GRANT SELECT, INSERT ON hpgl_projects.* TO 'laser'@'localhost';
