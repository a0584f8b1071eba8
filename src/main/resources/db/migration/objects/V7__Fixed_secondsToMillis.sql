UPDATE protected_object SET created = created * 1000 WHERE created < 100000000000;
UPDATE protected_object SET last_write_date = last_write_date * 1000 WHERE last_write_date < 100000000000;
UPDATE protected_object SET deleted = deleted * 1000 WHERE deleted < 100000000000;
UPDATE unprotected_object SET created = created * 1000 WHERE created < 100000000000;
